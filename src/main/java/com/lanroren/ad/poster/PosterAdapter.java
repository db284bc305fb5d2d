/*
 * Feeds poster images to a Gallery from a list of string keys. Each getView call builds a fresh
 * 220x300 ImageView. If a local temp copy exists for the key, its bitmap is shown at once. If not,
 * the key is set as the view's tag and an ImageAsyncTask is started on the view.
 */
package com.lanroren.ad.poster;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanroren.ad.util.ImageAsyncTask;
import com.lanroren.ad.util.IoUtil;
import com.lanroren.ad.util.Println;

import java.util.List;

public class PosterAdapter extends BaseAdapter {

	private ViewHolder holder = new ViewHolder(this);
	private Context context;
	private List posters;
	
	public PosterAdapter(PosterInfoActivity context, List posters) {
		super();
		this.context = context;
		this.posters = posters;
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call and convertView is not reused, so the shared holder
		// only points at the latest view.
		holder.imageView = new ImageView(context);
		holder.imageView.setLayoutParams(new Gallery.LayoutParams(220,300));
		if (!IoUtil.isLocTempExist((String)posters.get(position))) {
			// The task receives only the view, so the key travels to it as the tag.
			holder.imageView.setTag(posters.get(position));
			try {
				new ImageAsyncTask().execute(holder.imageView);
				holder.imageView.setDrawingCacheEnabled(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Println.E("异步任务加载失败->BookListAdapter");
			}
		} else {
			holder.imageView.setImageBitmap(IoUtil.getFromLocTemp((String)posters.get(position)));
		}
		return holder.imageView;
	}

}
