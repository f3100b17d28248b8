/*
 * Starts one embedded Jetty server on the webapp directory, shared by both tests, then fetches
 * pages over loopback HTTP and checks their HTML for expected fragments.
 */
package interval;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PagesTest{
    private static Server server;

    @BeforeClass
    public static void start() throws Exception{
        // Port 0 lets the system choose a free port, which get reads back.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception{
        server.stop();
    }

    private static String get(String path) throws Exception{
        // Only valid after start; the first connector reports the actual bound port.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        try (InputStream in = new URL("http://127.0.0.1:" + port + path).openStream()){
            // The accented title check only matches if the page bytes are windows-1250.
            return new String(in.readAllBytes(), "windows-1250");
        }
    }

    @Test
    public void customUrlNamesRealClassAndCaller() throws Exception{
        String page = get("/ahoj");
        assertTrue(page, page.contains("<TITLE>Definícia vlastného URL - web.xml</TITLE>"));
        assertTrue(page, page.contains("<strong>interval.CustomURLServlet</strong>"));
        // The caller address is loopback because get connects through 127.0.0.1.
        assertTrue(page, page.contains("<strong>127.0.0.1</strong>"));
    }

    @Test
    public void contextParamPageShowsKontakt() throws Exception{
        assertTrue(get("/kontakt").contains("<em><b>info@example.sk</b></em>"));
    }
}
