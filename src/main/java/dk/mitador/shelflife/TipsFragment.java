/*
 * Shows the tips bundled with the app in a list, together with a notifications switch. Turning the
 * switch on replaces the stored notifications with those parsed by NotificationJsonParser, then
 * enables NotificationsManager. Turning it off only disables the manager. The screen and each
 * toggle change are reported through App.trackScreen.
 */
package dk.mitador.shelflife;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;

import dk.mitador.shelflife.database.NotificationDao;
import dk.mitador.shelflife.model.Tip;
import dk.mitador.shelflife.notifications.NotificationJsonParser;
import dk.mitador.shelflife.notifications.NotificationsManager;

import java.io.IOException;
import java.util.List;

public class TipsFragment extends SherlockListFragment implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Runs on the calling thread. Every stored notification is deleted before the parsed set is
	 * inserted, so enabling again does not duplicate rows.
	 */
	private static void refreshNotifications(Context context) {
		SQLiteDatabase db = App.getDatabaseManager().getWritableDatabase();
		NotificationDao.deleteAll(db);
		NotificationJsonParser parser = new NotificationJsonParser();
		NotificationDao.insertAll(db, parser.loadNotifications(context));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Below Jelly Bean the notifications frame is hidden, so the switch cannot be reached
		// there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getView().findViewById(R.id.notifications_frame).setVisibility(View.GONE);
		}
		List<Tip> tips;
		// A read failure is printed and gives a null list, which TipsAdapter shows as empty.
		try {
			tips = TipsLoader.loadTips(getActivity());
		}
		catch (IOException e) {
			e.printStackTrace();
			tips = null;
		}
		ListView list = getListView();
		// Adds empty, unselectable header and footer views before the adapter is set, because
		// older list views require that order.
		list.addHeaderView(new View(getActivity()), null, false);
		list.addFooterView(new View(getActivity()), null, false);
		setListAdapter(new TipsAdapter(getActivity(), tips));
		CompoundButton toggleButton = (CompoundButton) getView().findViewById(
				R.id.notifications_toggle);
		// The switch is set from the stored state before the listener is attached, so this call
		// does not trigger onCheckedChanged.
		toggleButton.setChecked(NotificationsManager.isEnabled());
		toggleButton.setOnCheckedChangeListener(this);
		App.trackScreen("/tab/Tips");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			Toast.makeText(getActivity(), R.string.notifications_on, Toast.LENGTH_LONG).show();
			App.trackScreen("notifications-enable");
			refreshNotifications(getActivity());
		}
		else {
			Toast.makeText(getActivity(), R.string.notifications_off, Toast.LENGTH_LONG).show();
			App.trackScreen("notifications-disable");
		}
		// Runs for both states, after any refresh of the stored notifications.
		NotificationsManager.setEnabled(getActivity(), isChecked);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tips, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setListAdapter(null);
	}
}
