/*
 * Lazily created shared holder for menu data. It parses the bundled Menus.xml and builds an XPath
 * prefix for the company whose code is read from AppConfig's config. getOptionImage appends a
 * per-option path to that prefix. Note that the first getInstance call may trigger AppConfig's
 * network fetch.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.selvivia.model.DashBoardModel;
import com.selvivia.utils.ProfileClass;

import java.util.ArrayList;

public final class MenuConfig {

    public static MenuConfig instance;

    public ArrayList<String> menuItems;
    public ArrayList<ArrayList<String>> dashboardItems;
    public ArrayList<DashBoardModel> dashItems = new ArrayList<>();

    public XmlDocument menuXml;
    public String companyXPath;
    public Context context;
    public MenuConfig(){
        menuItems = new ArrayList<>();
        dashboardItems = new ArrayList<>();
        this.context = ProfileClass.getInstance().getApplicationContext();
        try
        {
            String menuXmlText = DialogHelper.readAsset(this.context,"Menus.xml");
            this.menuXml = new XmlDocument(menuXmlText);
            String configXmlText = DialogHelper.readAsset(this.context,"Config.xml");
            XmlDocument configXml = new XmlDocument(configXmlText);
            // For a company code such as "AB", companyXPath becomes
            // "/data/Company[@COMP_CD='AB']".
            String compCode = AppConfig.getInstance().config.evaluateXPath("/Config/COMP/@COMP_CD");
            companyXPath = String.format("/data/Company[@COMP_CD='%1$s']",compCode);
        }
        catch (Exception ex)
        {
            // Log only the exception message locally
            Log.d("ConfigUI", ex.getMessage());
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. If construction hits an
     * error, the instance still exists with whatever fields were set before it.
     */
    public static synchronized MenuConfig getInstance(){
        if (instance == null)
        {
            instance = new MenuConfig();
        }
        return instance;
    }

    public String getOptionImage(String option)
    {
        // For option "Book" the final path is companyXPath +
        // "/DashBoardOptions/Option[@Caption='Book']/@image". A caption containing a single quote
        // breaks the expression.
        String xPath = companyXPath + "/DashBoardOptions/Option[@Caption='%1$s']/@%2$s";
        String img = "";

        try
        {
            img = menuXml.evaluateXPath(String.format(xPath,option,"image"));
        }
        catch (Exception ex)
        {
            // Log only the exception message locally
            Log.d("ConfigUI", ex.getMessage());
        }

        // Returns "" when no option matches or when the lookup throws.
        return img;
    }

}
