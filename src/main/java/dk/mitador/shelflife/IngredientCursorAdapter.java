/*
 * Turns ingredient cursor rows into list rows. newView inflates the row layout and stores an
 * IngredientViewHolder holding its image and title views as the view's tag. bindView runs for both
 * new and recycled rows: it reads that tag, sets the title from column 1, and starts an
 * asynchronous thumbnail load through the shared ImageLoader using the path in column 2.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.mitador.shelflife.api.ImageUrls;

class IngredientCursorAdapter extends CursorAdapter {
	private final LayoutInflater inflater;

	public IngredientCursorAdapter(Context context, Cursor c) {
		// Flags of 0 turn off automatic requery and content observers, so new data arrives only
		// through swapCursor.
		super(context, c, 0);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		IngredientViewHolder holder = (IngredientViewHolder) view.getTag();
		holder.title.setText(cursor.getString(1));
		String url = ImageUrls.thumbnailImageUrl(cursor.getString(2));
		ImageLoader.getInstance().displayImage(url, holder.image);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = this.inflater.inflate(R.layout.ingredient_list_item, parent, false);
		IngredientViewHolder holder = new IngredientViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.title = (TextView) view.findViewById(R.id.title);
		view.setTag(holder);
		return view;
	}
}
