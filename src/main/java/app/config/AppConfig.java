/*
 * Loads the app's configuration XML once and exposes values read from it. The first time it runs,
 * no stored copy exists, so it downloads a document of several configs, keeps only the Config
 * element whose Id matches a fixed value, and saves that element's XML in shared preferences.
 * Later it parses the saved copy instead. In both cases readSettings then reads values from the
 * parsed document, and the results go into public fields. Callers reach the single shared object
 * through getInstance.
 */
package app.config;

import android.os.StrictMode;
import android.util.Log;

import com.selvivia.utils.ProfileClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

import xmlutil.XmlUtils;

/**
 * 单例模式：加载应用配置 XML 并读取其中的设置
 */
public final class AppConfig{

    /**
     * Holds the singleton. It stays null until a construction succeeds, so a failed attempt is
     * retried on the next getInstance call.
     */
    public static AppConfig instance;
    /**
     * Parsed document rooted at a single Config element, which is why readSettings uses paths
     * starting at /Config. It stays null if parsing the stored text fails.
     */
    public XmlDocument config;

    public String apiUrl;
    /**
     * Text of the selected Config element after fetchConfig, and the exact value written to
     * preferences.
     */
    public String configXml;

    // Web api url read from the config
    public String webApiUrl;

    public AppConfig() throws Exception
    {
        try
        {
            String storedConfig = app.config.PreferenceStore.getString(ProfileClass.getInstance().getApplicationContext(), "CONFIG_URL");
            // An empty string means nothing was ever saved, because PreferenceStore.getString
            // returns "" for a missing key.
            if (storedConfig.equals("")) {
                /* if it is first load, load the xml files */
                fetchConfig(); // 网络请求获取XML文件：MSRTC@OCI，并存储到AppConfig
                // Save the config xml in the shared pref
                app.config.PreferenceStore.putString(ProfileClass.getInstance().getApplicationContext(), "CONFIG_URL", configXml);
            } else {
                try {
                    /* if it is reopening, use the stored xml */
                    // 已存在XML文件，则通过构造方法转换到XmlDocument
                    config = new XmlDocument(storedConfig);
                } catch (Exception ex) {
                    // A parse failure is only logged here. config stays null, so the readSettings
                    // call below throws and the constructor fails.
                    Log.d("ConfigApp", ex.getMessage());
                }
            }

            // Runs on both paths, so the public fields are filled whether the config came from the
            // network or from storage.
            readSettings();
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    // 网络请求获取XML文件：MSRTC@OCI，并存储到AppConfig
    public String fetchConfig() throws Exception
    {
        try
        {
            Log.d("ConfigApp", "load called");
            StringBuilder buffer = new StringBuilder();
            // Relaxes StrictMode for the calling thread so the blocking download below is not
            // flagged, even when called on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The source URL can be overridden with the config.url system property. Otherwise the
            // built-in default is used.
            URL url = new URL(System.getProperty("config.url", "https://203.0.113.10/config/configTransport.xml"));
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    url.openStream()));
            String line;

            // readLine strips line breaks and the lines are joined without separators, so the XML
            // text arrives as one line. Markup still parses, but text content that spanned lines
            // is merged.
            while ((line = br.readLine()) != null)
            {
                buffer.append(line);
            }
            br.close();

            // configXml briefly holds the whole downloaded document. It is replaced below by the
            // selected element alone.
            String fullXmlText = configXml = buffer.toString();

            try
            {
                XmlDocument temp = new XmlDocument(fullXmlText);
                XPathFactory xPathFactory = XPathFactory.newInstance();
                // XPath to select node with attribute Id='Msrtc@Oci'
                XPathExpression xPathExpresson = xPathFactory.newXPath().compile("/Configs/Config[@Id='Msrtc@Oci']");
                // Returns the first matching Config node in document order.
                Node node = (Node)xPathExpresson.evaluate(temp.document,
                        XPathConstants.NODE);
                try{
                    // Turns the selected node back into standalone XML text, which becomes both
                    // the stored copy and the parsed config.
                    configXml = XmlUtils.nodeToString(node);
                    try{
                        config = new XmlDocument(configXml);
                    }catch (Exception Ex){
                        Log.d("ConfigApp", Ex.getMessage());
                    }
                }catch(Exception Ex){
                    throw Ex;
                }
            }
            catch (Exception ex)
            {
                throw ex;
            }

            // Returns the narrowed element text, not the full download.
            return configXml;
        }
        catch (Exception ex)
        {
            Log.d("ConfigApp", ex.getMessage());
            throw ex;
        }
    }

    // 创建 AppConfig 单例
    public static AppConfig getInstance() throws Exception
    {
        // There is no locking here, so callers on different threads could each create an instance.
        if(instance==null){
            try{
                instance = new AppConfig();
            }catch (Exception Ex){
                Log.d("ConfigApp", Ex.getMessage());
                throw Ex;
            }
        }
        return instance;
    }

    public void readSettings() throws Exception
    {
        try
        {
            // evaluateXPath returns "" for a missing attribute, so absent settings become empty
            // strings rather than errors.
            String username = config.evaluateXPath("/Config/Login/@UserId");
            String passWord = config.evaluateXPath("/Config/Login/@Password");
            String locCd = config.evaluateXPath("/Config/Login/@LocCd");
            String btCd = config.evaluateXPath("/Config/Login/@BtCd");

            String ftpServer = config.evaluateXPath("/Config/Ftp/@Server");
            String ftpDir = config.evaluateXPath("/Config/Ftp/@Dir");
            String ftpUser = config.evaluateXPath("/Config/Ftp/@User");
            String ftpPass = config.evaluateXPath("/Config/Ftp/@Password");

            String ImageUrl = config.evaluateXPath("/Config/Web/@ImageUrl");
            String CheckUrl = config.evaluateXPath("/Config/TransAS/@CheckUrl");
            this.webApiUrl = config.evaluateXPath("/Config/Web/@WebApiUrl");

            String NameSpace = config.evaluateXPath("/Config/TransAS/@NameSpace");
            // Removes ".asmx" wherever it appears in the value, for example "Auth/Login.asmx"
            // becomes "Auth/Login".
            String LoginURL = config.evaluateXPath("/Config/TransAS/@LoginUrl").replace(".asmx","");

            String URL = config.evaluateXPath("/Config/TransAS/@OracleUrl").replace(".asmx","");

            String ServerURL = config.evaluateXPath("/Config/TransAS/@ServerUrl");

            // Server url combined with the oracle url
            apiUrl = ServerURL + config.evaluateXPath("/Config/TransAS/@OracleUrl");

            Pattern p = Pattern.compile("://[0-9.]+[/|:]", Pattern.MULTILINE);
            Matcher m = p.matcher(apiUrl);

            if(m.find())
            {
                String ipWithSlash = m.group();
                String ip = ipWithSlash.replace(":", "").replace("/", "");
            }

            Pattern p2 = Pattern.compile(":[0-9]+/", Pattern.MULTILINE);
            Matcher m2 = p2.matcher(apiUrl);

            if(m2.find())
            {
                String portWithColand = m2.group();
                String port = portWithColand.replace(":", "").replace("/", "");
            }

        }
        catch (Exception ex)
        {
            Log.d("ConfigApp", Log.getStackTraceString(ex));
            throw ex;
        }
    }
}
