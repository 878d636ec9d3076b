/*
 * Shows a grid of four operator tiles and routes taps by grid position. The first two tiles open
 * SearchBusActivity and close this screen. The second also stores a fixed API base address under
 * BASE_URL before launching. The last two only show a toast. BASE_URL lives in PreferenceStore and
 * is logged on each creation.
 */
package com.selvivia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvivia.activity.SearchBusActivity;
import com.selvivia.model.GridModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

import app.ticketing.ui.GridItemAdapter;

import app.config.PreferenceStore;

public class KolkataActivity extends AppCompatActivity {
    public GridView gridView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kolkata);
        gridView = findViewById(R.id.simpleGridView);

        // Shows whatever a previous tap on the second tile stored, since that value persists
        // across visits.
        String baseUrl = PreferenceStore.getString(getApplicationContext(), "BASE_URL");
        Log.d("KOLKATA ", "getClient: "+baseUrl);


        // array of logos
        ArrayList<GridModel> images = new ArrayList<>();
        // List order fixes the positions the click switch tests, so reordering tiles means
        // reordering the cases too.
        images.add(new GridModel("CSTC",R.drawable.ic_bus));
        images.add(new GridModel("WSTC",com.cashfree.pg.core.R.drawable.ic_cf_logo));
        images.add(new GridModel("NBSTC",R.drawable.ic_arrow_back));
        images.add(new GridModel("SBSTC",R.drawable.ic_baseline_fiber_pin));

        GridItemAdapter customAdapter = new GridItemAdapter(KolkataActivity.this, images);
        gridView.setAdapter(customAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // set an Intent to Another Activity
                Intent intent;

                switch (position)
                {
                    // Leaves BASE_URL unchanged, so the search screen runs with whichever base was
                    // stored last.
                    case 0:
                        intent = new Intent(KolkataActivity.this, SearchBusActivity.class);
                        startActivity(intent);
                        Toast.makeText(KolkataActivity.this, "CSTC CLICKED "+position, Toast.LENGTH_SHORT).show();
                        // With this screen finished, going back from the search screen does not
                        // land on this grid again.
                        finish(); //finish activity
                        break;

                    case 1:

                        // Written before the new screen starts, so anything reading BASE_URL there
                        // sees this value.
                        PreferenceStore.putString(getApplicationContext(), "BASE_URL", "http://transit.example/WWbstc/Api/");
                        intent = new Intent(KolkataActivity.this, SearchBusActivity.class);
                        startActivity(intent);
                        Toast.makeText(KolkataActivity.this, "WSTC CLICKED "+position, Toast.LENGTH_SHORT).show();
                        finish(); //finish activity
                        break;
                    // These two tiles keep the user on the grid.
                    case 2:
                        Toast.makeText(KolkataActivity.this, "NBSTC CLICKED "+position, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(KolkataActivity.this, "SBSTC CLICKED "+position, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }
}
