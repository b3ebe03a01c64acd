/*
 * Feeds a list of tips into a list view, one row per tip showing its header and text. A null list
 * counts as empty, and recycled rows reuse the holder stored in their tag.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.mitador.shelflife.model.Tip;

import java.util.List;

public class TipsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Tip> tips;

	public TipsAdapter(Context context, List<Tip> tips) {
		inflater = LayoutInflater.from(context);
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips != null ? tips.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tips == null ? null : tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a fresh row is inflated and given a holder; a recycled convertView already carries
		// one.
		if (view == null) {
			view = inflater.inflate(R.layout.tips_list_item, parent, false);
			TipViewHolder holder = new TipViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.descriptionView = (TextView) view.findViewById(R.id.description);
			view.setTag(holder);
		}
		TipViewHolder holder = (TipViewHolder) view.getTag();
		Tip tip = (Tip) getItem(position);
		// A null tip leaves the row's previous text in place.
		if (tip != null) {
			holder.titleView.setText(tip.header);
			holder.descriptionView.setText(tip.text);
		}
		return view;
	}
}
