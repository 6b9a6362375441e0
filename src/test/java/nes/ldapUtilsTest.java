/*
 * Tests the ldapUtils connection helpers against an in-memory LDAP server that is started once
 * before all tests and shut down after them. The static server and address fields are shared by
 * every test, so no test may stop or reconfigure the server. The tests cover a right and a wrong
 * password, the returned messages, empty or null credentials, and a port where nothing listens.
 */
package nes;

import static org.junit.Assert.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import java.net.ServerSocket;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ldapUtilsTest {

    private static InMemoryDirectoryServer server;
    private static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // These are the only credentials the server accepts, so "secret" binds and any other
        // password fails.
        config.addAdditionalBindCredentials("cn=admin", "secret");
        server = new InMemoryDirectoryServer(config);
        server.startListening();
        // The port is read only after listening starts, because it is chosen at that point.
        address = "ldap://localhost:" + server.getListenPort();
    }

    @AfterClass
    public static void stopServer() {
        server.shutDown(true);
    }

    @Test
    public void canConnectOnlyWithTheRightPassword() {
        assertTrue(ldapUtils.canConnect(address, "cn=admin", "secret"));
        assertFalse(ldapUtils.canConnect(address, "cn=admin", "wrong"));
    }

    @Test
    public void messageIsMinusOneOnSuccessElseTheServersReason() {
        assertEquals("-1", ldapUtils.getConnectionMessage(address, "cn=admin", "secret"));
        // Error code 49 is the LDAP invalidCredentials result.
        assertTrue(ldapUtils.getConnectionMessage(address, "cn=admin", "wrong").contains("error code 49"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeTheBind() {
        assertFalse(ldapUtils.canConnect(address, "", ""));
        assertFalse(ldapUtils.canConnect(address, "cn=admin", null));
        assertEquals("Password must not be empty", ldapUtils.getConnectionMessage(address, "", ""));
    }

    @Test
    public void addressWhereNothingListensGivesFalse() throws Exception {
        int port;
        // Port 0 asks the operating system for a free port. The socket closes when the block ends,
        // so nothing should be listening on that port during the check.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertFalse(ldapUtils.canConnect("ldap://localhost:" + port, "cn=admin", "secret"));
    }
}
