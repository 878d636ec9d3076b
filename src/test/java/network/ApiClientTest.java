/*
 * Starts a BookingServer before each test, sets config.url to its config file, and clears the
 * AppConfig and ApiClient singletons. Without that reset, getInstance would reuse instances
 * holding an earlier server's address. The test then calls the app profile through the app's real
 * Retrofit service and checks the base URL taken from the config. It also reads two attributes
 * from the profile XML, which arrives as a string inside DATA.APP_PROFILE[0].PROFILE of the JSON
 * reply.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.AppConfig;
import app.config.XmlDocument;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import server.BookingServer;

/** The app's own ApiClient finds the stand-in server through the config setting and reads its app profile. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BookingServer server;

    @Before
    public void startServer() {
        server = BookingServer.start();
        System.setProperty("config.url", server.url("/config/configTransport.xml"));
        AppConfig.instance = null;
        ApiClient.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void appProfileComesFromTheServerTheConfigNames() throws Exception {
        Response<String> response = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService().getAppProfile().execute();

        assertTrue(response.isSuccessful());
        assertEquals(server.url("/Api/"), ApiClient.instance.baseUrl);
        String profile = new JSONObject(response.body()).getJSONObject("DATA").getJSONArray("APP_PROFILE").getJSONObject(0).getString("PROFILE");
        XmlDocument xml = new XmlDocument(profile);
        assertEquals("MH", xml.evaluateXPath("/APP_PROFS/AGENT_MST/AGENTS[1]/@AGENT_CD"));
        assertEquals("PAYTM", xml.evaluateXPath("/APP_PROFS/PAY_AGG_MST/PAY_AGG[1]/@PAGG_NAME"));
    }
}
