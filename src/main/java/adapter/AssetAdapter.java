package adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import norvonor.wallpaper.waterclock.R;
import norvonor.wallpaper.waterclock.activity.PreviewActivity;
import norvonor.wallpaper.waterclock.utils.WallpaperSettings;

/**
 * A grid of the files of one asset folder; a tap stores the file through WallpaperSettings, asks
 * the wallpaper to reload and returns to the preview.
 */
public abstract class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.ItemHolder> {
    final PreviewActivity activity;
    private final String folder;
    /**
     * Never null: setItems swaps a null list for an empty one, so the count and bind need no null
     * check.
     */
    private ArrayList<String> items = new ArrayList<>();

    AssetAdapter(PreviewActivity activity, String folder) {
        this.activity = activity;
        this.folder = folder;
    }

    /**
     * The file names of the folder; null (an empty or unreadable folder) shows nothing.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Stores the chosen file of the folder.
     */
    abstract void store(String name);

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String name = items.get(position);
        // The asset path is folder plus name, e.g. "bg/a.png". The stream is closed even when
        // decoding fails.
        try (InputStream in = activity.getAssets().open(folder + "/" + name)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable file shows the clear icon, so a recycled holder does not keep the
            // previous item's picture.
            holder.image.setImageResource(R.drawable.ic_clear_white);
        }
        // The name is captured on each bind, so a recycled holder's listener stores the item it
        // shows now.
        holder.itemView.setOnClickListener(v -> {
            store(name);
            WallpaperSettings.setSettingsEnabled(true);
            activity.returnToMenu();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
        }
    }
}
