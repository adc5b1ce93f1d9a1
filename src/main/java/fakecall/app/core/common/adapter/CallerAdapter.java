/*
 * RecyclerView adapter that draws each caller as a row with picture and name, and reports a tap on
 * the row to a CallerItemListener. It reads the list it holds on every bind, so changes to that
 * list show up only after the owner notifies it. For each picture it first checks whether the
 * stored value is an existing file, and otherwise treats the value as a drawable name.
 */
package fakecall.app.core.common.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.fakevideocall.girlfriendvideocall.R;

import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.MediaUtils;

import java.io.File;
import java.util.List;

/**
 * Shows each caller of the list it was given, picture and name. The screen refills that same
 * list and notifies the adapter.
 */
public class CallerAdapter extends RecyclerView.Adapter<CallerAdapter.ViewHolder> {
    public final List<CallerDetail> callers;
    public final CallerItemListener listener;

    public CallerAdapter(List<CallerDetail> callers, CallerItemListener listener) {
        this.callers = callers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caller, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The caller is captured as final so the click listener set below reports the caller bound
        // at this position; a later rebind replaces that listener.
        final CallerDetail caller = callers.get(position);
        holder.name.setText(caller.name);
        // A path that names no file is a built-in caller's drawable name
        if (new File(caller.imagePath).exists()) {
            // An existing file is decoded straight from disk, at full size.
            holder.picture.setImageBitmap(BitmapFactory.decodeFile(caller.imagePath));
        } else {
            // getIdentifier returns 0 when no drawable has that name.
            holder.picture.setImageResource(MediaUtils.getDrawableId(holder.itemView.getContext(), caller.imagePath));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallerClick(caller);
            }
        });
    }

    @Override
    public int getItemCount() {
        return callers.size();
    }

    /**
     * Finds the picture and name views once, when the row is inflated, so binding does no view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivCallerPic);
            name = itemView.findViewById(R.id.tvCallerName);
        }
    }
}
