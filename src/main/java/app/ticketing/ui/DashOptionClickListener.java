/*
 * Handles a menu tap in several steps. It maps the tapped caption to a dash code through an XPath
 * query on the menu XML, closes the drawer, and reloads the adapter's stored mobile number. Then
 * it acts on the code: "FT", "CT" and "PP" build a fragment that the adapter's navigator opens,
 * "PL" and "MAT" start an activity instead, and any other code does nothing more. Every code
 * except "PP" needs a non-empty mobile number, and otherwise shows a login toast.
 */
package app.ticketing.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.account.CancelledTicketsFragment;
import app.account.FailedTicketsFragment;
import app.account.PrivacyPolicyFragment;
import app.config.MenuConfig;
import app.config.PreferenceStore;

import com.selvivia.activity.MasterPass_List;
import com.selvivia.activity.ViewTicketsActivity;
import com.selvivia.msrtc.msrtc.R;

/**
 * Handles menu option clicks - closes drawer and navigates to the selected feature.
 */
public final class DashOptionClickListener implements View.OnClickListener {
    public final DashOptionAdapter adapter;
    public final int position;

    public DashOptionClickListener(DashOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String optionValue = adapter.optionCaptions.get(position);
        // Look up the dash code configured for the selected caption
        MenuConfig menuConfig = MenuConfig.getInstance();
        // %1$s takes the caption and %2$s the attribute name, so a caption "Help" yields the
        // company path followed by /DashBoardOptions/Option[@Caption='Help']/@DashCode.
        String xpath = menuConfig.companyXPath + "/DashBoardOptions/Option[@Caption='%1$s']/@%2$s";
        // Stays "" if the lookup throws, which lands in the default case, so the tap only closes
        // the drawer.
        String dashCode = "";
        try {
            dashCode = menuConfig.menuXml.evaluateXPath(
                    String.format(xpath, optionValue, "DashCode")
            );
        } catch (Exception e) {
            Log.d("ConfigUI", e.getMessage());
        }

        Log.d("TAG", "onBindViewHolder:DashCode_49 " + dashCode);
        Log.d("TAG", "onBindViewHolder:OptionValue_50 " + optionValue);

        // The row's context must be an AppCompatActivity, since the drawer is looked up in that
        // activity's views and the toasts use it.
        AppCompatActivity activity = (AppCompatActivity) v.getContext();
        adapter.drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        if (adapter.drawerLayout.isOpen()) {
            adapter.drawerLayout.close();
        }

        // Get mobile number for auth-required screens
        adapter.mobileNo = PreferenceStore.getString(adapter.context, "MOBILE_NO");

        Fragment fragment;

        switch (dashCode) {
            case "FT":
                if (adapter.mobileNo.equals("")) {
                    Toast.makeText(activity, "Please login first ", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment = new FailedTicketsFragment();
                break;

            case "CT":
                if (adapter.mobileNo.equals("")) {
                    Toast.makeText(activity, "Please login first ", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment = new CancelledTicketsFragment();
                break;

            case "PP":
                fragment = new PrivacyPolicyFragment();
                break;

            case "PL":
                if (!adapter.mobileNo.equals("")) {
                    Intent intent = new Intent(adapter.context, MasterPass_List.class);
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Please login first ", Toast.LENGTH_SHORT).show();
                }
                // The activity cases return here so that the fragment navigation at the end is
                // skipped.
                return;

            case "MAT":
                if (!adapter.mobileNo.equals("")) {
                    Intent intent = new Intent(adapter.context, ViewTicketsActivity.class);
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(activity, "Please login first ", Toast.LENGTH_SHORT).show();
                }
                return;

            // By this point the drawer has already closed, so an unknown code only closes it.
            default:
                return;
        }

        // Reached only by "FT", "CT" and "PP", the only cases that assign a fragment and break.
        adapter.navigator.openFragment(fragment);
    }
}
