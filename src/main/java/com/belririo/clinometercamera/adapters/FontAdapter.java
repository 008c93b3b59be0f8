/*
 * Shows each font name in its own typeface and gives the row whose index equals the stored text
 * style a selected background. Taps animate the row and go to the abstract onFontAdapterClickItem,
 * which subclasses implement. The selection lives in StoredPreferencesValue rather than in the
 * adapter, so the highlight only changes when rows are bound again.
 */
package com.belririo.clinometercamera.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.clinometercamera.R;
import com.belririo.clinometercamera.apputils.StoredPreferencesValue;

public abstract class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemViewHolder> {
    /**
     * fontName and typeface are overwritten on every bind and only hold the values of the row
     * bound last.
     */
    String fontName;
    Context mContext;
    public String[] font_list_array;
    Animation viewAnimation;
    Typeface typeface;

    @Override
    public int getItemCount() {
        return font_list_array.length;
    }

    public FontAdapter(Context context, String[] fonts) {
        mContext = context;
        font_list_array = fonts;
        viewAnimation = AnimationUtils.loadAnimation(context, R.anim.view_push);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_font_main;
        TextView txt_font_type;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rel_font_main = itemView.findViewById(R.id.row_font_rel_main);
            txt_font_type = itemView.findViewById(R.id.row_font_txt_name);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        fontName = font_list_array[position];
        // Each array entry is an asset path, and a new Typeface is created from it on every bind.
        typeface = Typeface.createFromAsset(mContext.getAssets(), fontName);
        holder.txt_font_type.setTypeface(typeface);

        // With nothing saved, GetTextStyle returns 0, so the first row shows as selected.
        if (StoredPreferencesValue.GetTextStyle(mContext) == position) {
            holder.rel_font_main.setBackgroundResource(R.drawable.text_style_bg_selected);
        } else {
            holder.rel_font_main.setBackgroundResource(R.drawable.text_style_bg_normal);
        }
        holder.rel_font_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(viewAnimation);
                // Unlike the captures adapter, this does not check for NO_POSITION (-1); the
                // subclass receives whatever position the holder reports and must handle -1
                // itself.
                int adapterPosition = holder.getAdapterPosition();
                onFontAdapterClickItem(adapterPosition , v);

            }
        });
    }
    public abstract void onFontAdapterClickItem(int pos, View view);


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_font, viewGroup, false);
        return new ItemViewHolder(view);
    }
}
