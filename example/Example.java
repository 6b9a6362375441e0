/*
 * Prints whether a connection with the three arguments succeeds, then that attempt's message.
 */
import nes.ldapUtils;

public class Example {
    public static void main(String[] args) {
        System.out.println(ldapUtils.canConnect(args[0], args[1], args[2]));
        System.out.println(ldapUtils.getConnectionMessage(args[0], args[1], args[2]));
    }
}
