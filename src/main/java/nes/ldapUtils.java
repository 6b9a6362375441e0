package nes;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class ldapUtils {

    /**
     * Returns "-1" when the bind succeeds, otherwise the reason text, so callers must compare
     * against "-1" rather than test for emptiness.
     */
    private static String checkCredentials(String ldapAddress, String username, String password) {

        // A null or empty password is rejected before binding because LDAP servers treat a simple bind
        // with an empty password as an unauthenticated bind, which can succeed without checking
        // the credentials.
        if (password == null || password.isEmpty()) {
            return "Password must not be empty";
        }

        Hashtable<String, String> environment = new Hashtable<>();
        environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        environment.put(Context.PROVIDER_URL, ldapAddress);
        environment.put(Context.SECURITY_AUTHENTICATION, "simple");
        environment.put(Context.SECURITY_PRINCIPAL, username);
        environment.put(Context.SECURITY_CREDENTIALS, password);

        try {
            DirContext ctx = new InitialDirContext(environment);
            // Print the environment without the password
            Hashtable<?, ?> shownEnvironment = (Hashtable<?, ?>) ctx.getEnvironment().clone();
            shownEnvironment.remove(Context.SECURITY_CREDENTIALS);
            System.out.println(shownEnvironment);
            System.out.println("Connected");
            ctx.close();
            // "-1" marks a successful bind
            return "-1";
        } catch (Exception e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            // NUL characters are removed from the exception text before it is returned as the
            // message.
            return msg.replace("\0", "");
        }
    }

    public static boolean canConnect(String ldapAddress, String username, String password) {
        String message = checkCredentials(ldapAddress, username, password);
        // Only the exact "-1" counts as success; every error text yields false.
        return "-1".equals(message);
    }

    public static String getConnectionMessage(String ldapAddress, String username, String password) {
        String message = checkCredentials(ldapAddress, username, password);
        return message;
    }

}
