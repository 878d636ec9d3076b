/*
 * Fills a grid with one tile per GridModel, each holding a title text and an icon image, and
 * reuses tiles the grid hands back.
 */
package app.ticketing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivia.model.GridModel;
import com.selvivia.msrtc.msrtc.R;

import java.util.ArrayList;

public final class GridItemAdapter extends ArrayAdapter<GridModel> {

    public GridItemAdapter(@NonNull Context context, ArrayList<GridModel> modelArrayList) {
        // Resource id 0 is passed because getView below inflates grid_item itself and never uses
        // the base class's layout.
        super(context, 0, modelArrayList);
    }

    @NonNull
    @Override
    public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listitemView = convertView;
        if (listitemView == null) {
            // Layout Inflater inflates each item to be displayed in GridView.
            listitemView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
        }

        // Views are looked up on every call, since no holder is cached. Both views are rewritten,
        // so a reused tile shows nothing of its earlier item.
        GridModel model = getItem(position);
        TextView courseTV = listitemView.findViewById(R.id.idTVCourse);
        ImageView courseIV = listitemView.findViewById(R.id.idIVcourse);

        courseTV.setText(model.title);
        courseIV.setImageResource(model.iconRes);

        return listitemView;
    }
}
