/*
 * Binds a list of capture files to rows, drawing each file's bitmap into the row's image through
 * Glide. Each row has two tap targets, the whole row and its "more" area. Both play one shared
 * push animation and then report the file and its current position to the single listener set
 * through setOnItemClickListener. The adapter keeps the caller's list object itself, so
 * captures.get and getItemCount always reflect whatever that list holds at the moment of the call.
 */
package com.belririo.clinometercamera.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belririo.clinometercamera.R;

import java.io.File;
import java.util.List;

public class CapturesAdapter extends RecyclerView.Adapter<CapturesAdapter.CapturesHolder> {
    Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; until then taps only animate.
     */
    OnItemClickListener mOnClickListener = null;
    List<File> captures;
    /**
     * One Animation instance, loaded once in the constructor, is started on every tapped view of
     * every row.
     */
    Animation viewAnimation;

    public interface OnItemClickListener {
        void onItemClick(View view, File file, int position);

        void onMoreItemClick(View view, File file, int position);
    }

    public CapturesAdapter(List<File> captures, Context context) {
        this.mContext = context;
        this.captures = captures;
        this.viewAnimation = AnimationUtils.loadAnimation(context, R.anim.view_push);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public CapturesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clinometer_captures, parent, false);
        return new CapturesHolder(parent.getContext(), view);
    }

    public void onBindViewHolder(CapturesHolder holder, int position) {
        // String.valueOf on a File yields its path, which BitmapFactory decodes into a full bitmap
        // before Glide receives it.
        Glide.with(this.mContext).load(BitmapFactory.decodeFile(String.valueOf(captures.get(position)))).into(holder.img_screen);
        holder.rel_row_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(CapturesAdapter.this.viewAnimation);
                // The position is read at tap time rather than captured from the bind, because
                // rows can move or be removed after they were bound.
                int position = holder.getAdapterPosition();
                // With no listener set, or while the row is being updated (no position), a tap
                // still plays the animation but does nothing else.
                if (CapturesAdapter.this.mOnClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                CapturesAdapter.this.mOnClickListener.onItemClick(v, CapturesAdapter.this.captures.get(position), holder.getAdapterPosition());
            }
        });
        holder.rel_more_function.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(CapturesAdapter.this.viewAnimation);
                int position = holder.getAdapterPosition();
                if (CapturesAdapter.this.mOnClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same guard as the row tap, but the more area routes to onMoreItemClick.
                CapturesAdapter.this.mOnClickListener.onMoreItemClick(v, CapturesAdapter.this.captures.get(position), holder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return this.captures.size();
    }

    /**
     * Looks up the three row views once per holder so that binding only sets images and listeners.
     */
    public class CapturesHolder extends RecyclerView.ViewHolder {
        Context mContext;
        RelativeLayout rel_more_function;
        RelativeLayout rel_row_main;
        ImageView img_screen;

        public CapturesHolder(Context context, View itemView) {
            super(itemView);
            this.mContext = context;
            this.rel_row_main = itemView.findViewById(R.id.row_captures_rel_main);
            img_screen = itemView.findViewById(R.id.row_captures_img_main);
            this.rel_more_function = itemView.findViewById(R.id.row_captures_rel_more);
        }
    }
}
