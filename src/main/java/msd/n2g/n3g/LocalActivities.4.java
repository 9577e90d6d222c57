package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.TrafficStats;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chart.view.GraphView;
import app.traffic.widget.classes.ColorDefaults;
import app.traffic.widget.classes.DataFormatter;
import msd.n2g.n3g.classes.graph.GraphBuilder;
import msd.n2g.n3g.db.HourUsageDb;

import java.util.ArrayList;

/**
 * Activity that builds its screens from inflated rows added at runtime into container,
 * bottomContainer and actionBarContainer, with colours chosen by colorTheme.
 */
@SuppressLint({ "SetJavaScriptEnabled", "CutPasteId" })
@SuppressWarnings("deprecation")
public class LocalActivities extends Activity {

	/* Views */
	TextView textView;
	LinearLayout layoutContainer;
	ViewGroup container;
	ViewGroup bottomContainer;
	ViewGroup actionBarContainer;
	View actionBar;
	View currentView;
	View currentRow;

	/* Preference Related */
	Context context;
	// Themes 1 to 5 pick the green, blue, purple, red or orange resources; any other value leaves
	// each view with its layout's own background.
	int colorTheme;
	// Decides which action bar tab is drawn white in buildActionBar; it must match one of the six
	// names compared there, or no tab is highlighted.
	String contextMenu = "Home";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ColorDefaults helper = new ColorDefaults();

	/* Result Related */
	DataFormatter dataFormatter = new DataFormatter();
	
	/**
	 * Shows the usage graph of the selected status into the bottom container.
	 */	
	@SuppressWarnings("static-access")
	public void showGraph2(int clickedStatus) {
		// Any exception ends the method quietly, so views already added to bottomContainer stay on
		// screen and nothing after the failing step is built.
		try{
			// Cleared first so repeated calls replace the graph instead of stacking another copy
			// below it.
			this.bottomContainer.removeAllViews();

			ArrayList<Integer> temp = new ArrayList<Integer>();
			ArrayList<String> temp2 = new ArrayList<String>();

			// A value of -1 means "use the stored choice", and the stored choice falls back to 0
			// when none was saved.
			if(clickedStatus == -1) clickedStatus = this.prefs.getInt("StatsShowGraphStatus", 0);
			boolean found = false;
			// Status the graph will show; it stays 0 if every kept row has status 0.
			int temp3 = 0;	

			/* Getting array for the status bar */

			int appSpanIndex = this.helper.getSpanIndexes()[0];
			// The same database object is opened twice, once for the status list and once for the
			// usage rows, and closed after each pass.
			HourUsageDb recordSet = new HourUsageDb(this.context);

			recordSet.open();
			Cursor cursor = recordSet.queryStatuses(appSpanIndex);

			/* Last status added, so repeated rows are skipped */
			int lastStatus = 0;

			// Builds the status bar list, temp for codes and temp2 for their names, kept at the
			// same index.
			while (cursor.moveToNext()) {

				int networkCode = cursor.getInt(0);

				// A row is kept only if its code differs from the row just before and its second
				// column is above 1000. Only adjacent repeats are dropped, so a code seen again
				// after a different one is added again.
				if(lastStatus != networkCode && cursor.getInt(1) > 1000){

					// Marks that the requested status really appears among the kept rows.
					if(clickedStatus == networkCode) found = true;

					// The first nonzero code becomes the fallback status if the requested one is
					// not found.
					if(temp3 == 0 && networkCode != 0) temp3 = networkCode;
					// A requested status of 0 is replaced by the first nonzero code, so the graph
					// shows that code rather than status 0.
					if(clickedStatus == 0 && networkCode != 0) clickedStatus = networkCode;

					temp.add(networkCode);
					temp2.add(helper.getStatusName(networkCode));

					lastStatus = networkCode;

				}

			}			

			// Closed before the second query reopens the database.
			cursor.close();
			recordSet.close();

			/* Dynamically getting status from here */

			if(found) temp3 = clickedStatus;

			/* GETTING THE STATUS BAR DATA */

			if(temp.size() > 0){

				// Arrays keep the list order, so temp4[b] is the code whose name is temp5[b].
				Integer[] temp4 = temp.toArray(new Integer[temp.size()]);
				String[] temp5 = temp2.toArray(new String[temp2.size()]);

				/* Loading the Graph Layout */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
				this.bottomContainer.addView(this.currentView);

				/* Result Lines */

				long[] localData = new long[12];
				// Sums per network type over every status, used as the denominator of the
				// percentage.
				long[] localData2 = new long[12];
				// Percentage of each type's total that belongs to the chosen status.
				long[] localData3 = new long[12];

				recordSet.open();
				cursor = recordSet.queryUsage(appSpanIndex);

				while (cursor.moveToNext()) {

					// Types 1 to 12 go to index type minus 1; any other type is left out of both
					// sums.
					int networkType = cursor.getInt(0);
					int nexwtorkStatus = cursor.getInt(2);

					if(temp3 == nexwtorkStatus){

						// Only rows of the chosen status count toward the numerator.
						if(networkType == 1) localData[0] = localData[0] + cursor.getLong(1);
						else if(networkType == 2) localData[1] = localData[1] + cursor.getLong(1);
						else if(networkType == 3) localData[2] = localData[2] + cursor.getLong(1);
						else if(networkType == 4) localData[3] = localData[3] + cursor.getLong(1);
						else if(networkType == 5) localData[4] = localData[4] + cursor.getLong(1);
						else if(networkType == 6) localData[5] = localData[5] + cursor.getLong(1);
						else if(networkType == 7) localData[6] = localData[6] + cursor.getLong(1);
						else if(networkType == 8) localData[7] = localData[7] + cursor.getLong(1);
						else if(networkType == 9) localData[8] = localData[8] + cursor.getLong(1);
						else if(networkType == 10) localData[9] = localData[9] + cursor.getLong(1);
						else if(networkType == 11) localData[10] = localData[10] + cursor.getLong(1);
						else if(networkType == 12) localData[11] = localData[11] + cursor.getLong(1);

					}

					/* Totals regardless of status */

					if(networkType == 1) localData2[0] = localData2[0] + cursor.getLong(1);
					else if(networkType == 2) localData2[1] = localData2[1] + cursor.getLong(1);
					else if(networkType == 3) localData2[2] = localData2[2] + cursor.getLong(1);
					else if(networkType == 4) localData2[3] = localData2[3] + cursor.getLong(1);
					else if(networkType == 5) localData2[4] = localData2[4] + cursor.getLong(1);
					else if(networkType == 6) localData2[5] = localData2[5] + cursor.getLong(1);
					else if(networkType == 7) localData2[6] = localData2[6] + cursor.getLong(1);
					else if(networkType == 8) localData2[7] = localData2[7] + cursor.getLong(1);
					else if(networkType == 9) localData2[8] = localData2[8] + cursor.getLong(1);
					else if(networkType == 10) localData2[9] = localData2[9] + cursor.getLong(1);
					else if(networkType == 11) localData2[10] = localData2[10] + cursor.getLong(1);
					else if(networkType == 12) localData2[11] = localData2[11] + cursor.getLong(1);
				}

				// Closed here on the normal path; an exception between opening and this point
				// leaves the cursor open.
				cursor.close();
				recordSet.close();

				// Loops over the twelve network type slots.
				for (int shit = 0; shit < 12; shit++) {

					// Integer division truncates: 250 of 1000 gives 25, and 1 of 3 gives 33. A
					// type with no total stays at 0 instead of dividing by zero.
					if(localData2[shit] != 0) localData3[shit] = 100 * localData[shit] / localData2[shit];					

				}

				// One label, since only the chosen status is drawn.
				String[]labels = new String[] {helper.getStatusName(temp3)};
				long[] percentage = localData3;
				// The three extra series are passed empty so only the percentage line appears.
				long[] data1 = new long[]{};
				long[] data2 = new long[]{};
				long[] data3 = new long[]{};

				// "%" is passed as the unit shown for the values.
				GraphView returnView = new GraphBuilder().buildGraph(this.context, "%", labels, percentage, data1, data2, data3, 1);

				LinearLayout temp8 = (LinearLayout)this.currentView.findViewById(R.id.graph);
				temp8.addView(returnView);

				// Element 0 is used as the width and element 1 as the height of the graph holder.
				int[] Z = ColorDefaults.getGraphSize(this.context);

				// The holder's own layout parameters are changed in place, so the size applies
				// without setting them back.
				ViewGroup.LayoutParams params = temp8.getLayoutParams();
				params.width = Z[0];
				params.height = Z[1];

				/* Line Between Graph/ Status Bar */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
				// Separator line between the graph and the status bar.
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
				else if(this.colorTheme == 3) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
				else if(this.colorTheme == 4) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
				else if(this.colorTheme == 5) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));					

				/* The Status Bar */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
				// The status bar gets the same repeated background as the action bar for each
				// theme.
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				else if(this.colorTheme == 3) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				else if(this.colorTheme == 4) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				else if(this.colorTheme == 5) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));					

				// Rows are added to this inner parent, not to the status bar view itself.
				ViewGroup temp2a = (ViewGroup)this.currentView.findViewById(R.id.viewParent);

				/* Parsing and Adding Status Bar */

				for (int b = 0; b < temp5.length; b++) {

					View returnRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
					temp2a.addView(returnRow);

					this.textView = (TextView)returnRow.findViewById(R.id.tv);
					this.textView.setText(temp5[b]);

					// Highlighting compares names, so any status whose name equals the chosen
					// one's name is drawn white.
					if(temp5[b].equals(helper.getStatusName(temp3))){

						this.textView.setTextColor(Color.WHITE);

					}

					// A final copy of the code for this row, handed to its click listener.
					final int DataID = temp4[b];

					// Each row carries its own status code, so tapping it can redraw the graph for
					// that status.
					returnRow.setOnClickListener(new GraphItemClickListener(this, DataID));

				}

				/* Line Between Status Bar / Stats Area */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
				// Separator line between the status bar and the area below.
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
				else if(this.colorTheme == 3) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
				else if(this.colorTheme == 4) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
				else if(this.colorTheme == 5) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			}

		} catch (Exception e) {}

	}

	/**
	 * Builds the action bar menu.
	 */
	@SuppressWarnings("static-access")
	public void buildActionBar() {	

		// Any exception stops the build quietly, keeping whatever part of the bar was already
		// added.
		try {

			// Cleared first so rebuilding the bar does not add a second one.
			this.actionBarContainer.removeAllViews();
			this.actionBar = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.action_bar, null);
			this.actionBarContainer.addView(this.actionBar);

			if(this.colorTheme == 1) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));				
			else if(this.colorTheme == 2) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			else if(this.colorTheme == 3) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
			else if(this.colorTheme == 4) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
			else if(this.colorTheme == 5) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));

			/* Home */
			ImageView ivHome = (ImageView)this.actionBar.findViewById(R.id.ivHome);
			(ivHome).setColorFilter(Color.rgb(189, 189, 189));

			/* Apps */
			ImageView ivApp = (ImageView)this.actionBar.findViewById(R.id.ivApp);
			(ivApp).setColorFilter(Color.rgb(189, 189, 189));

			/* Data */
			ImageView ivData = (ImageView)this.actionBar.findViewById(R.id.ivData);
			(ivData).setColorFilter(Color.rgb(189, 189, 189));

			/* Stats */
			ImageView ivStats = (ImageView)this.actionBar.findViewById(R.id.ivStats);
			(ivStats).setColorFilter(Color.rgb(189, 189, 189));

			/* Preferences */
			ImageView ivPref = (ImageView)this.actionBar.findViewById(R.id.ivPreferences);
			(ivPref).setColorFilter(Color.rgb(189, 189, 189));

			/* Help */
			ImageView ivHelp = (ImageView)this.actionBar.findViewById(R.id.ivHelp);
			(ivHelp).setColorFilter(Color.rgb(189, 189, 189));

			/* Hide the tabs that depend on traffic statistics */

			if(this.prefs.getBoolean("Statistic", true) == false){

				// With the "Statistic" preference off, the App, Data and Stats tabs are hidden.
				// INVISIBLE keeps their space, so the other tabs keep their positions.
				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llApp);
				this.layoutContainer.setVisibility(View.INVISIBLE);

				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llData);
				this.layoutContainer.setVisibility(View.INVISIBLE);
				
				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llStats);
				this.layoutContainer.setVisibility(View.INVISIBLE);

			} else if(TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED){

				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llApp);
				this.layoutContainer.setVisibility(View.INVISIBLE);

				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llData);
				this.layoutContainer.setVisibility(View.INVISIBLE);

			}

			/* Set the tab depending on which is selected for the highlight */

			if(this.contextMenu.equals("Home")) (ivHome).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("App")) (ivApp).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Data")) (ivData).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Stats")) (ivStats).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Preferences")) (ivPref).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Help")) (ivHelp).setColorFilter(Color.WHITE);

			/* Add Line Below Tabs */

			this.actionBar = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.actionBarContainer.addView(this.actionBar);	

			if(this.colorTheme == 1) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			/* Create the listeners for tab click */

			ivHome.setOnTouchListener(new HomeTabTouchListener(this, ivHome, ivApp, ivData, ivStats, ivHelp, ivPref));
			// Each listener takes its own tab first and then the other five tabs.
			ivApp.setOnTouchListener(new AppTabTouchListener(this, ivApp, ivHome, ivData, ivStats, ivPref, ivHelp));
			ivData.setOnTouchListener(new DataTabTouchListener(this, ivData, ivHome, ivApp, ivStats, ivPref, ivHelp));
			ivStats.setOnTouchListener(new StatsTabTouchListener(this, ivStats, ivHome, ivApp, ivData, ivPref, ivHelp));
			ivPref.setOnTouchListener(new PreferencesTabTouchListener(this, ivPref, ivHome, ivApp, ivData, ivStats, ivHelp));
			ivHelp.setOnTouchListener(new HelpTabTouchListener(this, ivHelp, ivHome, ivApp, ivData, ivStats, ivPref));

		} catch (Exception e) {}
		
	}

	/**
	 * Clears the containers and shows the help texts.
	 */
	@SuppressWarnings("static-access")
	public void showHelpTexts() {

		// Any exception ends the method quietly, leaving the rows added so far.
		try {

			// Both containers are cleared so the help text is not mixed with a graph or earlier
			// rows.
			this.container.removeAllViews();
			this.bottomContainer.removeAllViews();

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			// Title rows use a fixed opaque dark grey, whatever the theme.
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help3));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			// Spacer row between the separator line and the text below it.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help4));

			// This row gets no text set and shows only what its layout holds.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);				

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			// Second help section, built in the same order as the first: title, themed line,
			// spacer, text.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help10));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help11));					

		} catch (Exception e) {}

	}

	/**
	 * Clears the containers and shows the statistics help texts.
	 */
	@SuppressWarnings("static-access")
	public void showStatsHelp() {

		try {

			// Both containers are cleared so only the statistics help remains.
			this.container.removeAllViews();
			this.bottomContainer.removeAllViews();

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);				

			// Each preference row sets a title in tv1 and its description in tv2.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.StatsHelp1));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.StatsHelp2));

			// Grey line between two help rows, not themed.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_0, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.Help5));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.Help6));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_0, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.Help7));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.Help8));

		} catch (Exception e) {}

	}

}
