package com.huawei.gallery.layer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.gallery.R$id;
import com.huawei.gallery.R$layout;

import java.util.List;

    /**
     * Adapter for a popup menu whose items are ResolveInfo or PopupMenu$Option. Each row shows a
     * scaled icon and a title.
     */
    class HudLayer$MenuAdapter extends BaseAdapter {
        final HudLayer this$0;
        private LayoutInflater inflater;
        private List mItems;
        private Matrix mMatrix;

        public HudLayer$MenuAdapter(HudLayer layer, Context context, List items) {
            super();
            this.this$0 = layer;
            this.inflater = LayoutInflater.from(context);
            this.mItems = items;
            this.mMatrix = new Matrix();
        }

        public int getCount() {
            return this.mItems.size();
        }

        public Object getItem(int index) {
            return this.mItems.get(index);
        }

        /**
         * The row position also serves as the id.
         */
        public long getItemId(int id) {
            return (long) id;
        }

        /**
         * A new row is inflated on every call; convertView is never reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageManager pm = this.this$0.mContext.getPackageManager();
            // The reset is needed because the matrix is shared, so without it the scale would
            // compound on every row.
            this.mMatrix.reset();
            // Scales icons to 5/6 of their size, e.g. a 72x72 icon becomes 60x60.
            this.mMatrix.postScale(0.8333333f, 0.8333333f);
            if (this.mItems.get(position) instanceof ResolveInfo) {
                ResolveInfo info = (ResolveInfo) this.mItems.get(position);
                View view = this.inflater.inflate(R$layout.menu_item, null);
                // The icon must be a BitmapDrawable; any other drawable type throws
                // ClassCastException.
                Bitmap src = ((BitmapDrawable) info.loadIcon(pm)).getBitmap();
                Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), this.mMatrix, true);
                ((ImageView) view.findViewById(R$id.menu_icon)).setImageBitmap(bitmap);
                ((TextView) view.findViewById(R$id.menu_title)).setText(info.loadLabel(pm).toString());
                return view;
            } else if (!(this.mItems.get(position) instanceof PopupMenu$Option)) {
                return null;
            } else {
                PopupMenu$Option op = (PopupMenu$Option) this.mItems.get(position);
                View view2 = this.inflater.inflate(R$layout.menu_item, null);
                Bitmap src2 = ((BitmapDrawable) op.getIcon()).getBitmap();
                Bitmap bitmap2 = Bitmap.createBitmap(src2, 0, 0, src2.getWidth(), src2.getHeight(), this.mMatrix, true);
                ((ImageView) view2.findViewById(R$id.menu_icon)).setImageBitmap(bitmap2);
                ((TextView) view2.findViewById(R$id.menu_title)).setText(op.getTitle());
                return view2;
            }
        }
    }
