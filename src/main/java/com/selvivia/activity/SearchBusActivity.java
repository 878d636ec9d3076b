/*
 * Bus search home screen: the user picks origin and destination stops in a SearchBusFragment
 * overlay and a travel date bounded by stored reservation limits, then the search button sends a
 * JSON request to BusServiceActivity and records the stop pair in a recent-searches list. onCreate
 * wires everything: an asset image slider, a dashboard list built from Menus.xml options, a side
 * drawer that leads to profile or login, and a collapsible recent-searches panel. The fragment
 * reports a chosen stop through onStopSelected, which fills the code and name fields that the
 * search button reads. Recent searches live as a JSON array under the RECENT_SEARCH preference.
 * Each search appends to that array, and the panel shows it reversed. drawerToggle is created at
 * the end of onCreate and used by onPostCreate, onConfigurationChanged and onOptionsItemSelected,
 * which all run after it.
 */
package com.selvivia.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivia.KolkataActivity;
import com.selvivia.model.ConsProfileModel;
import com.selvivia.model.DashBoardModel;
import com.selvivia.model.NavDrawerModel;
import com.selvivia.model.RecentSearches;
import com.selvivia.model.ticketDetails.TicketDetailsModel;
import com.selvivia.msrtc.msrtc.R;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.bus.BusSearchDrawerToggle;
import app.bus.BusSearchRefresher;

import app.ticketing.ui.DashOptionAdapter;
import app.ticketing.ui.RecentSearchAdapter;

import app.account.SearchBusFragment;

import app.config.AttributeComparator;
import app.config.DialogHelper;
import app.config.MenuConfig;
import app.config.PreferenceStore;
import app.config.RecentSearchTouchListener;
import app.config.XmlDocument;

import listeners.AutoTextViewClickListener;
import navigation.BackCallback;
import listeners.NavigationCallbacks;
import app.navigation.NavigationHandler;

import navigation.HomeNavigator;

public class SearchBusActivity extends AppCompatActivity  implements AutoTextViewClickListener, NavigationCallbacks, NavigationHandler {
    public LinearLayout drawerPane;
    /**
     * captions is the caption list shared with MenuConfig.menuItems, and navItems holds one
     * NavDrawerModel per caption, in the same order.
     */
    public ArrayList captions, navItems;
    public DrawerLayout drawerLayout;
    public BusSearchDrawerToggle drawerToggle;
    public final Calendar calendar = Calendar.getInstance();
    public TextView versionText;
    public String[] imageFiles;
    public AssetManager assets;
    public String assetFolder;
    public RecyclerView recentSearchesList;
    /**
     * Set back to 0 each time the recent-searches panel is opened, just before the delayed
     * BusSearchRefresher is posted.
     */
    public int scrollOffset = 0;
    public RecentSearchAdapter recentSearchesAdapter;
    public RecentSearchTouchListener recentTouchListener;
    /**
     * Holds the list most recently loaded for the panel, reversed so the newest search comes
     * first.
     */
    public ArrayList<RecentSearches> recentSearches;
    public RecyclerView dashRecyclerView;
    public TextView profileNoText, dateText, viewProfileText, sourceText, destinationText;
    public Button  searchButton;
    public ImageView arrowImage;
    public LinearLayout recentSearchesLayout;
    /**
     * mobileNo starts as "" so the isEmpty checks never meet null. enquiryDate stays null until a
     * date is picked, and while it is null the search button skips the minimum-date check. The
     * stop codes and names are set only by onStopSelected.
     */
    public String mobileNo="", enquiryDate, fromStopCode, toStopCode, fromStopName, toStopName;
    public AdapterViewFlipper viewFlipper;
    public TicketDetailsModel ticketDetails;
    /**
     * The fragment most recently opened from the source or destination field.
     */
    public SearchBusFragment searchFragment;
    public FrameLayout frameLayout;
    public TextView clearText;
    /**
     * Passed to RecentSearchTouchListener so it gets the activity itself rather than an
     * inner-class reference.
     */
    public SearchBusActivity selfActivity;


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has built drawerToggle, so the indicator matches whether the drawer
        // was restored open or closed.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bus);


        dashRecyclerView = findViewById(R.id.Dash_recycler_view);
        profileNoText = findViewById(R.id.dr_proNo);
        viewProfileText = findViewById(R.id.dr_txt_viewPro);
        versionText = findViewById(R.id.tv_version);
        drawerPane = findViewById(R.id.drawerPane);
        sourceText = findViewById(R.id.edtsource);
        destinationText = findViewById(R.id.edtdestination);
        ImageView profileImage = findViewById(R.id.img_profile);
        dateText = findViewById(R.id.tvdate);
        searchButton = findViewById(R.id.btncheckavailb);
        frameLayout = findViewById(R.id.frameLayout);
        arrowImage  = findViewById(R.id.imagebtn_bottom);
        clearText = findViewById(R.id.textviewclear);
        // The up arrow is the collapsed-panel icon, and the arrow click handler swaps it for the
        // down arrow when the panel opens.
        arrowImage.setImageDrawable(getDrawable(R.drawable.up_arrow));

        recentSearchesList = findViewById(R.id.recyclerView_recentsearches);
        recentSearchesLayout = findViewById(R.id.linearbottom);
        selfActivity = this;

        setTitle("Search Buses");

        MenuConfig menuConfig = MenuConfig.getInstance();
        navItems = new ArrayList<>();

        ticketDetails = TicketDetailsModel.getInstance();
        ConsProfileModel consProfileModel = ConsProfileModel.getInstance();



        // Fixed text, not read from the package info.
        versionText.setText("App Version : 15");


        viewFlipper = findViewById(R.id.adapter_view_flipper);


        // The asset folder holding the slider pictures; every file in it becomes one slide.
        assetFolder = "msrtc".toLowerCase();
        assets = this.getAssets();

        try {
            // If listing fails, imageFiles keeps its previous value.
            imageFiles = assets.list(assetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayAdapter<ImageView> imageAdapter = new ArrayAdapter<ImageView>(this, R.layout.slide_layout) {

            // One slide per file name listed from the asset folder.
            @Override
            public int getCount() {
                // Number of element in the slider
                return imageFiles.length;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ImageView slideView;
                // A new view is sized to fill the flipper and cropped to keep the aspect ratio,
                // and a recycled view already has these settings.
                if (convertView == null) {
                    // Create a new image view for the slide
                    slideView = new ImageView(getContext());
                    slideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    slideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // Reuse the recycled image view
                    slideView = (ImageView) convertView;
                }

                // Load next picture in slider

                try {
                    for (String ignored : imageFiles) {
                        // The file opened is always the one at this position, so the slide shows
                        // imageFiles[position] decoded from the asset stream.
                        InputStream slideStream = assets.open(assetFolder + "/" + imageFiles[position]);
                        slideView.setImageBitmap(BitmapFactory.decodeStream(slideStream));
                        slideStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return slideView;
            }
        };
        viewFlipper.setAdapter(imageAdapter);
        // Advances every 3000 ms, and auto start begins flipping once the flipper is attached
        // without an explicit startFlipping call.
        viewFlipper.setFlipInterval(3000);
        viewFlipper.setAutoStart(true);


        //   sidemenu
        mobileNo = PreferenceStore.getString(getApplicationContext(), "MOBILE_NO");
        // A stored mobile number means the user is logged in, so the drawer header shows it with a
        // profile link.
        if (!mobileNo.isEmpty()){
            viewProfileText.setText("View Profile");
            profileNoText.setText(mobileNo);
        }

        MenuConfig menus = MenuConfig.getInstance();
        // Read the dashboard options from Menus.xml
        String menuXml = DialogHelper.readAsset(menus.context, "Menus.xml");
        try {
            XmlDocument document = new XmlDocument(menuXml);
            // Selects every Option element under DashBoardOptions inside the company node named by
            // companyXPath.
            String optionPath = menus.companyXPath + "/DashBoardOptions/Option";
            NodeList nodeList = (NodeList) XPathFactory.newInstance().newXPath().compile(optionPath)
                    .evaluate(document.document, XPathConstants.NODESET);
            // Both menu lists are cleared first because MenuConfig is a shared instance, and
            // without this a second onCreate would append duplicates.
            menus.menuItems.clear();
            menus.dashItems.clear();
            ArrayList<Node> nodeItems = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); i++) {
                nodeItems.add(nodeList.item(i));
            }
            // The NodeList is copied into an array so AttributeComparator can reorder it before
            // captions are collected.
            Node[] nodes = nodeItems.toArray(new Node[nodeItems.size()]);
            Arrays.sort(nodes, new AttributeComparator());
            for (Node node : nodes) {
                Element element = (Element) node;
                // An option is kept only if its Screen attribute contains "M" and it is not marked
                // Debug="Y".
                if (element.getAttribute("Screen").contains("M") && !element.getAttribute("Debug").equals("Y")) {
                    // Only Visible="1" options get a caption. dashItems gets an entry for every
                    // kept option, so the two lists can differ in length.
                    if (element.getAttribute("Visible").equals("1")) {
                        menus.menuItems.add(element.getAttribute("Caption"));
                    }
                    String imageName = element.getAttribute("image");
                    menus.context.getResources().getIdentifier(imageName, "drawable", menus.context.getPackageName());
                    element.getAttribute("Caption");
                    element.getAttribute("DashCode");
                    menus.dashItems.add(new DashBoardModel());
                }
            }
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            // Any parse or XPath failure is logged with its stack trace, and the menu lists keep
            // whatever was added before the failure.
            Log.d("", e.getMessage() + "\n" + writer.toString());
        }
        // captions is the same list object as menus.menuItems, not a copy.
        captions = menus.menuItems;
        try {
            for (int i = 0; i < captions.size(); i++) {

                // getIdentifier returns 0 when no drawable has that name, so a missing image gives
                // a NavDrawerModel with resource id 0 instead of failing.
                String rawname = menuConfig.getOptionImage((String) captions.get(i));
                int resId = this.getResources().getIdentifier(rawname, "drawable", this.getPackageName());
                navItems.add(new NavDrawerModel((String) captions.get(i), resId));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Chooses the destination when clicked, not at setup, so a login done after onCreate is
        // honoured. With no number it opens LoginActivity, tagged as launched from the drawer.
        drawerPane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (!mobileNo.isEmpty()) {
                    intent = new Intent(SearchBusActivity.this, ProfileActivity.class);
                } else {
                    intent = new Intent(SearchBusActivity.this, LoginActivity.class);
                    intent.putExtra("fromNavdwr", "drawer");

                }

                startActivity(intent);
            }
        });


        // The adapter gets the shared caption list and navItems, plus a HomeNavigator bound to
        // this activity for handling taps on dashboard options.
        DashOptionAdapter adapter = new DashOptionAdapter(this, captions, navItems, new HomeNavigator(this));
        dashRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dashRecyclerView.setAdapter(adapter);

        // This local calendar shadows the field. Chosen dates are written here, and the picker
        // opens on its date.
        Calendar  calendar = Calendar.getInstance();

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the local calendar's date, which starts as today and then
                // holds the last date chosen.
                DatePickerDialog dpd = new DatePickerDialog(SearchBusActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in TextView
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // Two formats are produced from one date: yyyy-MM-dd goes into the request
                        // and the minimum-date check, and dd/MM/yyyy is shown. For example, the
                        // 5th of the third month shows as 05/03/yyyy and is sent as yyyy-03-05.
                        SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
                        enquiryDate = requestFormat.format(calendar.getTime());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String selected_date = sdf.format(calendar.getTime());
                        dateText.setText(selected_date);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));


                // Both limits must be stored as three dash-separated numbers in yyyy-MM-dd order.
                // Otherwise the split or parseInt throws and the picker is not shown.
                String minDate  = PreferenceStore.getString(SearchBusActivity.this, "MIN_RES_DATE");
                String maxDate  = PreferenceStore.getString(SearchBusActivity.this, "MAX_RES_DATE");

                String[] parts = minDate.split("-");
                // For a value whose parts are y, 12 and 1, year is y, month is 12 (stored as
                // Calendar.MONTH 11) and day is 1.
                int year = Integer.parseInt(parts[0]);
                int month = Integer.parseInt(parts[1]);
                int day = Integer.parseInt(parts[2]);

                // Only year, month and day are overwritten, so the bound keeps the current time of
                // day from getInstance.
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(Calendar.YEAR, year);
                minCalendar.set(Calendar.MONTH, month - 1); // Month starts from 0
                minCalendar.set(Calendar.DATE, day);

                // The picker bounds take epoch milliseconds.
                long minCalendarLong = minCalendar.getTimeInMillis();


                dpd.getDatePicker().setMinDate(minCalendarLong);


                String[] partsmax = maxDate.split("-");
                year = Integer.parseInt(partsmax[0]);
                month = Integer.parseInt(partsmax[1]);
                day = Integer.parseInt(partsmax[2]);

                // The same Calendar is reused for the upper bound. The minimum has already been
                // read out as milliseconds, so overwriting it is harmless.
                minCalendar.set(Calendar.YEAR, year);
                minCalendar.set(Calendar.MONTH, month - 1); // Month starts from 0
                minCalendar.set(Calendar.DATE, day);

                minCalendarLong = minCalendar.getTimeInMillis();

                // Dates after the stored maximum cannot be picked.
                dpd.getDatePicker().setMaxDate(minCalendarLong);

                dpd.show();

            }
        });


        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored list is removed. The recentSearches field and the adapter keep
                // their data until the panel is opened again, which reloads an empty list.
                PreferenceStore.removeKey(SearchBusActivity.this, "RECENT_SEARCH");
                recentSearchesLayout.setVisibility(View.GONE);
                arrowImage.setImageDrawable(getDrawable(R.drawable.up_arrow));

            }
        });

        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Works as a toggle. A layout left INVISIBLE matches neither branch, so the click
                // does nothing.
                if (recentSearchesLayout.getVisibility() == View.VISIBLE) {

                    recentSearchesLayout.setVisibility(View.GONE);
                    arrowImage.setImageDrawable(getDrawable(R.drawable.up_arrow));


                } else if (recentSearchesLayout.getVisibility() == View.GONE) {

                    recentSearchesLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageDrawable(getDrawable(R.drawable.down_arrow));

                    recentSearchesList.setVisibility(View.VISIBLE);

                    // The list is reloaded on every open, so searches saved since the last open
                    // appear.
                    recentSearches = loadRecentSearches();

                    // Searches are saved oldest first, with each new search appended at the end,
                    // so reversing puts the latest first.
                    Collections.reverse(recentSearches);

                    recentSearchesAdapter = new RecentSearchAdapter(recentSearches);
                    // A one-span grid manager used as a horizontal list. Its override makes
                    // programmatic smooth scrolls go through SlowSmoothScroller.
                    LinearLayoutManager recentSearchlayoutManager = new GridLayoutManager(SearchBusActivity.this,1) {

                        @Override
                        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                            //Function that will help us scroll through the list slowly
                            RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(SearchBusActivity.this);

                            smoothScroller.setTargetPosition(position);
                            startSmoothScroll(smoothScroller);
                        }
                    };

                    // Reset the offset and post the refresher task after a delay
                    scrollOffset = 0;
                    Handler handler = new Handler();
                    int delay = 2000; // Set the desired delay in milliseconds
                    // Posts one BusSearchRefresher 2000 ms from now, handing it this activity and
                    // the same handler.
                    handler.postDelayed(new BusSearchRefresher(SearchBusActivity.this, handler), delay);

                    recentSearchlayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    recentSearchesList.setLayoutManager(recentSearchlayoutManager);
                    recentSearchesList.setAdapter(recentSearchesAdapter);
                    // The previous listener is removed before a new one is added, so opening the
                    // panel repeatedly does not stack several touch listeners on the list.
                    recentSearchesList.removeOnItemTouchListener(recentTouchListener);
                    recentSearchesList.addOnItemTouchListener(recentTouchListener =
                            new RecentSearchTouchListener(SearchBusActivity.this, recentSearchesList,selfActivity));

                }

            }
        });

        sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The flag tells the fragment which field it is choosing for, and it comes back
                // unchanged in onStopSelected to decide which field to fill.
                bundle.putString("flag", "From");
                searchFragment = new SearchBusFragment();
                Log.d("TAG", "onClick: bundle " + bundle);
                searchFragment.setArguments(bundle);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                frameLayout.setVisibility(View.VISIBLE);
                // replace plus addToBackStack lets the back-stack pop in onStopSelected remove the
                // overlay.
                fragmentTransaction.replace(R.id.frameLayout, searchFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        destinationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "To");
                searchFragment = new SearchBusFragment();
                Log.d("TAG", "onClick: bundle_TO " + bundle);
                searchFragment.setArguments(bundle);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                frameLayout.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.frameLayout, searchFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        searchButton.setOnClickListener(view -> {
            // The stored minimum is compared as a date, not as text.
            String resMinDate  = PreferenceStore.getString(SearchBusActivity.this, "MIN_RES_DATE");
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            if (enquiryDate != null) {
                {
                    try {
                        Date parsedMinDate = dateFormat.parse(resMinDate);

                        Date parsedEnquiryDate = dateFormat.parse(enquiryDate);

                        // A picked date earlier than the minimum stops the search with a dialog. A
                        // date equal to the minimum is allowed, because before is strict.
                        if (parsedEnquiryDate.before(parsedMinDate)) {
                            DialogHelper.showMessageDialog("Booking allowed after " + resMinDate, "Check Date", SearchBusActivity.this);
                            return;
                        }
                        System.out.println(enquiryDate);
                    } catch (ParseException e) {
                        // If either date fails to parse, the check is skipped and the search
                        // continues.
                        e.printStackTrace();
                    }
                }

            }
            // Requires all three fields to show text. It does not check that stop codes or
            // enquiryDate were actually set.
            if (!sourceText.getText().toString().equals("") && !destinationText.getText().toString().equals("") &&!dateText.getText().toString().equals(""))
            {
                JSONObject searchRequest = new JSONObject();
                // The shared ticket details keep the departure date for the screens that follow.
                ticketDetails.setOriginDepartDate(enquiryDate);

                try {

                    searchRequest.put("FR_BSTOP_CD", fromStopCode);
                    searchRequest.put("TO_BSTOP_CD", toStopCode);
                    searchRequest.put("ENQ_DATE", enquiryDate);
                    // An empty BCAT_CD is always sent with the search.
                    searchRequest.put("BCAT_CD", "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The from and to stop codes are stored in journeyDate and searchTime beside the
                // stop names. contains and remove below use RecentSearches.equals, so re-running a
                // search moves it to the end instead of listing it twice only if equals compares
                // these fields.
                RecentSearches search = new RecentSearches();

                search.journeyDate = fromStopCode;
                search.searchTime = toStopCode;
                search.fromStop = fromStopName;
                search.toStop = toStopName;

                // Load the existing list of recent searches
                ArrayList<RecentSearches> recentSearches = loadRecentSearches();

                // Check if the current search exists in the list
                if (recentSearches.contains(search)) {
                    // If it exists, remove it
                    recentSearches.remove(search);
                }

                // Add the current search to the end of the list
                recentSearches.add(search);


                // Serialising with the list type token keeps every element as a RecentSearches
                // object, in the shape loadRecentSearches decodes with RecentSearchesType.
                Gson jsonHelper = new Gson();
                String json = jsonHelper.toJson(recentSearches, new RecentSearchesListType().getType());

                // The Gson output is parsed into a JSONArray and written back out, so only valid
                // JSON array text is stored. On JSONException nothing is saved, but the search
                // still goes ahead.
                try {
                    // Convert the JSON string to a JSONArray
                    JSONArray jsonArray = new JSONArray(json);

                    // Save the JSON string to SharedPreferences
                    PreferenceStore.putString(SearchBusActivity.this, "RECENT_SEARCH", jsonArray.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(SearchBusActivity.this, BusServiceActivity.class);
                // The request travels as a JSON string extra under "search".
                intent.putExtra("search", searchRequest.toString());

                startActivity(intent);
            }else
                Toast.makeText(SearchBusActivity.this, "Please fill the details", Toast.LENGTH_SHORT).show();

        });



        drawerLayout = findViewById(R.id.drawer_layout);

        // Created last in onCreate, and onPostCreate and onConfigurationChanged depend on it being
        // non-null.
        drawerToggle = new BusSearchDrawerToggle(this, this, drawerLayout);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);

        // requireNonNull throws if the theme provides no action bar, which the drawer's home
        // button needs.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer. Other items fall
        // through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns a new, mutable list when nothing is stored, because callers reverse it and add to
     * it. getString must return a non-null value for a missing key.
     */
    public ArrayList<RecentSearches> loadRecentSearches() {

        // RECENT_SEARCH holds the JSON array written by the search button.
        String json = PreferenceStore.getString(getApplicationContext(), "RECENT_SEARCH");

        if(json.isEmpty()) {

            return new ArrayList<>();
        }

        // The type token makes Gson build RecentSearches objects rather than generic maps.
        java.lang.reflect.Type type = new RecentSearchesType().getType();


        Gson jsonHelper = new Gson();

        // The parsed list is in saved order, oldest first.
        return jsonHelper.fromJson(json, type);
    }

    @Override
    public void onStopSelected(String stopName, String fromToFlag, String stopCode) {

        Log.d("TAG", "doSomething: " + stopName);
        Log.d("TAG", "from_To_flag: " + fromToFlag);
        Log.d("TAG", "stopCode: " + stopCode);

        // Hides the overlay and restores the action bar before the fragment is popped.
        frameLayout.setVisibility(View.GONE);
        Objects.requireNonNull(getSupportActionBar()).show();

        SearchBusFragment stopFragment = new SearchBusFragment();
        stopFragment.autoTextViewClickListener = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Removes the stop fragment added by the source or destination click.
        fragmentManager.popBackStack();

        // The flag decides whether the origin or destination field is filled. Any other flag value
        // changes no field.
        if (fromToFlag.equals("From")) {
            sourceText.setText(stopName);
            fromStopCode = stopCode;
            fromStopName = stopName;
            Log.d("TAG", "from_stopCode: " +  stopCode);

        } else if (fromToFlag.equals("To")) {
            destinationText.setText(stopName);
            toStopCode = stopCode;
            toStopName = stopName;
            Log.d("TAG", "to_stopCode: " +  stopCode);

        }
    }

    @Override
    public void openFragment(Fragment fragment) {

        // The container is made visible before the transaction so the replaced fragment can be
        // seen.
        frameLayout.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {

        // The overlay is hidden and the action bar shown on every back press, whatever branch runs
        // after.
        Objects.requireNonNull(getSupportActionBar()).show();
        SearchBusFragment searchFragment = new SearchBusFragment();
        searchFragment.autoTextViewClickListener = this;

        Fragment shownFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        frameLayout.setVisibility(View.GONE);

        // A fragment implementing BackCallback handles back itself. super.onBackPressed is never
        // called, so the fragment back stack is not popped here.
        if (shownFragment instanceof BackCallback) {
            ((BackCallback) shownFragment).onBackPressed();
        } else if ("msrtc".toLowerCase().equals("cstc")) {
            PreferenceStore.removeKey(SearchBusActivity.this, "BASE_URL");
            Intent intent = new Intent(getApplicationContext(), KolkataActivity.class);

            startActivity(intent);
            finish();

        } else {
            // Yes runs ExitDialogListener, which finishes every activity in this task. No just
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", new ExitDialogListener())
                    .setNegativeButton("No", null)
                    .show();
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        // Re-reads the number after returning from login or profile. An empty number leaves the
        // drawer texts as they were.
        mobileNo = PreferenceStore.getString(getApplicationContext(), "MOBILE_NO");
        if (!mobileNo.isEmpty()){
            viewProfileText.setText("View Profile");
            profileNoText.setText(mobileNo);
        }

    }
}
