package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.db.AppUsageDb;
import msd.n2g.n3g.db.StatsDatabase;

/**
 * The class is lint-suppressed for these two checks, so repeated findViewById ids on inflated rows
 * raise no warning here.
 */
@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity {

	ProgressDialog progressDialog;
	Context context; 
	SharedPreferences prefs;
	LinearLayout layoutContainer;
	TextView textView;

	View currentRow;
	View currentView;
	ViewGroup container;
	ViewGroup bottomContainer;

	int colorTheme;
	ColorDefaults helper = new ColorDefaults();
	int iconColor=0;
	int firstDay=0;
	String label="";
	int selectedTextColor= 0xffffffff;// Color.WHITE;
	int appTextColor= 0xffa4a4a4; 
	int dataTextColor = 0xfff2f2f2;

	boolean purchased; 

	// Shows a progress dialog and then rebuilds the list. Any exception, for example when the
	// dialog cannot be shown, is swallowed, and the list is then not drawn.
	public void startLoading()
	{
		try {	// Prevent crash because of dialog box
			// Show Dialog window
			setTitle(getResources().getString(R.string.MenuStatisticApp));
			// context must be set before this call. It is only ever read here, and a null context
			// makes show() throw into the empty catch.
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.Wait),true);
			// The Handler binds to the looper of the calling thread. updateUi therefore runs on
			// that thread, which must be the UI thread because showAppList touches views.
			final Handler handler=new Handler();
			final Runnable updateUi = new Runnable() {
				public void run() 
				{  
					showAppList();
					//Closing dialog window
					progressDialog.dismiss();
					// The field is cleared after dismissing, so a later startLoading always
					// creates a fresh dialog rather than reusing a dismissed one.
					progressDialog=null;	// Preventing crash because of dialog box
				} 
			};
			// 	This thread runs in the background and does not block or hinder the performance of the UI
			new Thread(new Runnable() { 
				public void run() { 
					// The worker thread does no work itself. It only queues updateUi, so the list
					// is built after startLoading returns, once the dialog has had a chance to
					// draw.
					handler.post(updateUi);
				} 
			}).start(); // Activating the thread	
		} catch (Exception e) { // Preventing crash
		}
	}
	
	
	// Rebuilds both containers from the rows currently in StatsDatabase. Every click handler below
	// calls it again. The removeAllViews calls at the top keep each refresh from stacking a second
	// copy of the rows.
	public void showAppList()
	{
		try {

			container.removeAllViews();
			bottomContainer.removeAllViews();

			currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.layout_inflater_text_large, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xff1e1e1e);
			textView = (TextView) currentRow.findViewById (R.id.tv);
			textView.setText(getResources().getString(R.string.Applications));

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2,null);
			container.addView(currentRow);
			// Theme values other than 1 to 5 leave the layout's own background. The same rule
			// applies to every colorTheme chain below.
			if (colorTheme == 1)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));

			currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout._spacer_02, null);
			container.addView(currentRow);
 
			// ok turns true on the first cursor row. It makes the header appear once and only when
			// data exists. It stays false for an empty table, which selects the "not available"
			// message after the loop.
			boolean ok=false;
			// The selected range in days is 1, 7, 30, 60 or 365, set by the bottom-bar handlers.
			// The default 1 highlights the first tab.
			int days = prefs.getInt("MenuApp", 1);	// Default
			StatsDatabase StatsDatabase = new StatsDatabase(context);
			StatsDatabase.openRead();
			Cursor cursor =StatsDatabase.fetchAll();
			while (cursor.moveToNext())
			{
				if (ok == false)
				{
					ok = true;
					// Header 
					// Show additional info (IN & OUT columns) ?
					if(prefs.getBoolean("MenuAppDetail", false) == true)
					{
						currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app4, null);
					}
					else	// Normal view
					{
						currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app2, null);
					}

					container.addView(currentRow);
					textView = (TextView) currentRow.findViewById (R.id.tv1);
					textView.setText(getResources().getString(R.string.Data7));
					textView.setTextColor(dataTextColor);
					if(prefs.getBoolean("MenuAppDetail", false) == true)
					{
						textView = (TextView) currentRow.findViewById (R.id.tv2);
						textView.setText(getResources().getString(R.string.Data2));
						textView.setTextColor(dataTextColor);

						textView = (TextView) currentRow.findViewById (R.id.tv3);
						textView.setText(getResources().getString(R.string.Data3));
						textView.setTextColor(dataTextColor);
					}

					textView = (TextView) currentRow.findViewById (R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// Clicking lets the user switch between the detailed and the short view
					currentRow.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							new AlertDialog.Builder(LocalActivities.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(prefs.getString("LabelStatisticPerApp", "1"))
							.setMessage(prefs.getString("LabelStatisticPerAppMore", "1"))
							.setPositiveButton(prefs.getString("LabelStatisticPerApp","1"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									// commit() writes synchronously, so the showAppList call that
									// follows already reads the new flag.
									prefs.edit().putBoolean("MenuAppDetail", true).commit();
									showAppList();	// Refresh
								}
							})
							.setNegativeButton(prefs.getString("LabelStatisticPerDate","2"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									prefs.edit().putBoolean("MenuAppDetail", false).commit();
									showAppList();	// Refresh
								}
							})
							.setNeutralButton(prefs.getString("Close","3"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									// Close only dismisses the dialog, with no change to
									// preferences.
									return;

								}
							})
							.show();
						}});


					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.line_grey_3_5, null);
					container.addView(currentRow);
				}

				// Show additional info (IN & OUT columns) ?
				if(prefs.getBoolean("MenuAppDetail", false) == true)
				{
					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app4, null);
				}
				else	// Normal view
				{
					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app2, null);
				}
 
				container.addView(currentRow);
				textView = (TextView) currentRow.findViewById (R.id.tv1);

				textView.setTextColor(appTextColor);
				// Column 1 is captured as a final copy, since the cursor has moved or closed by
				// the time the click fires. This value, not the displayed text, is passed to
				// setupDetailedStatsTable.
				final String appname = cursor.getString(1);
				// Detail mode shows column 0 and normal mode column 1. Both come from the same
				// StatsDatabase row.
				if (prefs.getBoolean("MenuAppDetail", false) == true)	// Full app name
				{
					textView.setText(cursor.getString(0));
				}
				else    // Shorten the app label
				{
					textView.setText(cursor.getString(1));

				}
				// On click display details of the application 
				textView.setOnClickListener(new OnClickListener() {    
					public void onClick(View v) 
					{	
						setupDetailedStatsTable(appname);
					}});

				if(prefs.getBoolean("MenuAppDetail", false) == true)	// If auxiliary info avaliable
				{
					textView = (TextView) currentRow.findViewById (R.id.tv2);
					textView.setTextColor(appTextColor);
					textView.setText(cursor.getString(2));

					textView.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							showAppList();	// Refresh
						}
					});	

					textView = (TextView) currentRow.findViewById (R.id.tv3);
					textView.setTextColor(appTextColor);
					textView.setText(cursor.getString(3));

					textView.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							showAppList(); // Refresh
						}
					});	
				} 

				textView = (TextView) currentRow.findViewById (R.id.tv4);
				textView.setTextColor(appTextColor);
				textView.setText(cursor.getString(4));

				textView.setOnClickListener(new OnClickListener() {    
					public void onClick(View v) 
					{	
						showAppList();	// Refresh
					}
				});	
 
			}
			// The cursor is not closed separately here; only the database is closed once every row
			// has been turned into views.
			StatsDatabase.close();
			
			if (ok == false) {
				currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_1, null);
				container.addView(currentRow);
				textView = (TextView) currentRow.findViewById (R.id.tv);	
				textView.setTextColor(selectedTextColor);
				textView.setText(getResources().getString(R.string.StatsNotAvailable1) +"\n" + getResources().getString(R.string.StatsNotAvailable2));
			}

			
			 //////////////////////////////////////////////////////////
			 // Bottom navigation bar with days / month  
			
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			bottomContainer.addView(currentView);

			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			bottomContainer.addView(currentView);
			if (colorTheme == 1)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			// Draw navigation bar with days
			// Showing bottom navigation bar
			currentView = LayoutInflater.from(getBaseContext()) .inflate(R.layout.bottom_bar, null);
			bottomContainer.addView (currentView);	
			// Set appropriate graphics for navigation bottom bar
			if (colorTheme == 1)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_green_repeat));
			else if (colorTheme == 2)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_blue_repeat));
			else if (colorTheme == 3)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_purple_repeat));
			else if (colorTheme == 4)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_red_repeat));
			else if (colorTheme == 5)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_orange_repeat));
			// This colouring must stay before the days highlight. For 30, 60 or 365 days it sets
			// textView3 to textView5, and the highlight below then overwrites the selected one
			// with selectedTextColor.
			if (purchased == false)
			{
				textView = (TextView)currentView.findViewById (R.id.textView3);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
				textView = (TextView)currentView.findViewById (R.id.textView4);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
				textView = (TextView)currentView.findViewById (R.id.textView5);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
			}
			// Only the five exact values are highlighted. Any other stored number leaves all tabs
			// unselected.
			if (days == 1) {
				textView = (TextView)currentView.findViewById (R.id.textView1);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 7) {
				textView = (TextView)currentView.findViewById (R.id.textView2);	
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 30) {
				textView = (TextView)currentView.findViewById (R.id.textView3);	 
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 60) {
				textView = (TextView)currentView.findViewById (R.id.textView4);	
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 365) {
				textView = (TextView)currentView.findViewById (R.id.textView5);	 
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}

			// Each tab stores its day count and redraws. The value written here must match one of
			// the values tested in the highlight chain above.
			LinearLayout day1Layout = (LinearLayout) currentView.findViewById(R.id.day1);
			day1Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 1);
					editor.commit();
					showAppList();
				}
			});	
			LinearLayout day2Layout = (LinearLayout) currentView.findViewById(R.id.day7);
			day2Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 7);
					editor.commit();
					showAppList();
				}
			});	
			LinearLayout day3Layout = (LinearLayout) currentView.findViewById(R.id.day30);
			day3Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 30);
					editor.commit();
					showAppList();
				}
			});	
			LinearLayout day4Layout = (LinearLayout) currentView.findViewById(R.id.day60);
			day4Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 60);
					editor.commit();
					showAppList();
				}
			});	
			LinearLayout day5Layout = (LinearLayout) currentView.findViewById(R.id.day365);
			day5Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 365);
					editor.commit();
					showAppList();
				}
			});	

			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			bottomContainer.addView(currentView);
			if (colorTheme == 1)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		} catch (Exception e) { // To prevent crash
		}
		
	}

	
	// Fill the local table with the traffic of each application in the selected date range
	public void showDailyStats()
	{
		// Rebuilds StatsDatabase with one row per cursor row from AppUsageDb for the helper's date
		// range. Any exception stops it silently, leaving the table partly filled.
		try { // protection against crash
			
			AppUsageDb AppUsageDb = new 	AppUsageDb(context);
			StatsDatabase StatsDatabase = new 	StatsDatabase(context);
			// The shown code uses d[0] as start stamp, d[1] as end stamp and d[2] as the day count
			// passed to queryTotals.
			int d[] = helper.getDateRange(); 	// Get range of dates for showing the statistics
			int StartDayStamp = d[0];
			int EndDayStamp=d[1];
			int days = d[2];
			Display display = getWindowManager().getDefaultDisplay();
			// One character is allowed per 42 pixels of width. For example, 1080 / 42 = 25, so a
			// 30-character label is stored as its first 25 characters plus "..".
			int MaxCharacters=  display.getWidth()/42; 	// Limit width of the column with app labels to fit screen width 
			String gdAppLabel ="";
			String gdAppLabelShort="";

			// Declare statistics variables
			float gdRXdata=0;
			float gdTXdata=0;
			float gdTotaldata=0;

			String gsRXdata="";
			String gsTXdata="";
			String gsTotaldata="";
			long guTRXdata=0;
			
			
			AppUsageDb.open();
			StatsDatabase.openWrite();
			// The table is emptied first, so it holds only rows from this pass. showAppList reads
			// whatever this leaves behind.
			StatsDatabase.clear();
			Cursor cursor = AppUsageDb.queryTotals(StartDayStamp, EndDayStamp, days);
			 
			while (cursor.moveToNext()) 
			{
				// Prepare the short app label to fit into the table insuring all values are of the same size
				gdAppLabel = cursor.getString(0);
				// MaxCharacters is non-negative because it comes from the display width, so
				// substring(0, MaxCharacters) stays in bounds once length exceeds it.
				if (gdAppLabel.length() > MaxCharacters)
				{
					gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
				}
				else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
				{
					gdAppLabelShort = gdAppLabel;
				}

				gdRXdata = cursor.getFloat(1);
				gdTXdata = cursor.getFloat(2);
				gdTotaldata = gdRXdata + gdTXdata;
				
				// For sorting we need to have long numbers of total traffic
				guTRXdata = (long) gdTotaldata;
				
				// Show RX traffic
				if ((gdRXdata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					gsRXdata =  Float.toString( ColorDefaults.round((gdRXdata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsRXdata = gsRXdata + "GB";
				}
				
				// The thresholds are strict. Exactly 1024 bytes prints "1024B", and 1048576 bytes
				// takes the KB branch as 1024KB. 2621440 bytes gives 2.5MB at one decimal.
				if ( ( gdRXdata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsRXdata =  Float.toString( ColorDefaults.round((gdRXdata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsRXdata = gsRXdata + "MB";
				}
				else
				{
					if ( ( gdRXdata)  > 1024	) // If more than 1 KB of data were transferred???
					{
						// KB uses ColorDefaults.round with 0 digits, then a long cast, so no
						// decimal point appears. For example, 10240 bytes gives "10KB".
						gsRXdata =  Long.toString((long)ColorDefaults.round((gdRXdata)/1024f,0)  ); // Shows integer rounded KB
						gsRXdata = gsRXdata + "KB";
					}
					else
					{ // Everything is less than 1KB
						// Below or at 1024 the byte count is truncated, not rounded, so 500.9
						// prints "500B".
						gsRXdata =  Long.toString((long) gdRXdata ); // Shows integer valuewithout decimals
						gsRXdata = gsRXdata + "B";
					}
				}
				
				// Show TX traffic
				if ((gdTXdata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					gsTXdata =  Float.toString( ColorDefaults.round((gdTXdata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsTXdata = gsTXdata + "GB";
				}
				
				if ( ( gdTXdata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsTXdata =  Float.toString( ColorDefaults.round((gdTXdata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsTXdata = gsTXdata + "MB";
				}
				else
				{
					if ( ( gdTXdata)  > 1024	) // If more than 1 KB of data were transferred???
					{
						gsTXdata =  Long.toString((long)ColorDefaults.round((gdTXdata)/1024f,0)  ); // Shows integer rounded KB
						gsTXdata = gsTXdata + "KB";
					}
					else
					{ // Everything is less than 1KB
						gsTXdata =  Long.toString((long) gdTXdata ); // Shows integer valuewithout decimals
						gsTXdata = gsTXdata + "B";
					}
				}
		
				if ((gdTotaldata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					gsTotaldata =  Float.toString( ColorDefaults.round((gdTotaldata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsTotaldata = gsTotaldata + "GB";
				}
				
				if ( ( gdTotaldata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsTotaldata =  Float.toString( ColorDefaults.round((gdTotaldata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsTotaldata = gsTotaldata + "MB";
				}
				else
				{
					if ( ( gdTotaldata)  > 1024	) // If more than 1 KB of data wz transferred???
					{
						gsTotaldata =  Long.toString((long)ColorDefaults.round((gdTotaldata)/1024f,0)  ); // Shows integer rounded KB
						gsTotaldata = gsTotaldata + "KB";
					}
					else
					{ // Everything is less than 1KB
						gsTotaldata =  Long.toString((long) gdTotaldata ); // Shows integer valuw without decimals
						gsTotaldata = gsTotaldata + "B";
					}
				}
				
                // Write in local db 
		        StatsDatabase.insert(gdAppLabelShort, gdAppLabel, gsRXdata, gsTXdata, gsTotaldata, guTRXdata);
			}
			cursor.close();
			StatsDatabase.close();

			AppUsageDb.close();

		} catch (Exception e) { // To prevent crash
		}


	}
	
	
	
	
	// Fill the local table with the traffic of each application, summed per package
	public void showGroupedStats()
	{
		try { // protection against crash
			// firstDay is the configured start day of the monthly period, with default 1. It is
			// compared with d[2] below to choose the query.
			firstDay = prefs.getInt("firstDayForStatistic", 1);	// Read configured first day for monthly statistics (by default this is 1)

			AppUsageDb AppUsageDb = new 	AppUsageDb(context);
			StatsDatabase StatsDatabase = new 	StatsDatabase(context);
			// Here d[2] is the current day and d[6] the end stamp, unlike the layout of d read in
			// showDailyStats.
			int d[] = helper.getDateRange(); 	// Get range of dates for showing the statistics
			int StartDayStamp = d[0];
			int currentDay = d[2];
			int EndDayStamp=d[6];
			// First marks that no package has been seen yet. The first row only starts a group and
			// writes nothing.
			boolean First  = true;

			Display display = getWindowManager().getDefaultDisplay();
			int MaxCharacters=  display.getWidth()/42; 	// Limit width of the column with app labels to fit screen width 
			String gdAppLabel ="";
			String gdAppLabelShort="";

			long guTRXdata=0;

			// Variables for keeping sum before being written to DB
			float gdRXdatasum=0;
			float gdTXdatasum=0;
			float gdTotaldatasum=0;

			String gsRXdatasum="";
			String gsTXdatasum="";
			String gsTotaldatasum="";
			String spkgName="";
			
			AppUsageDb.open();
			StatsDatabase.openWrite();
			StatsDatabase.clear();
			Cursor cursor;
			// When the current day has reached firstDay, the query starts from firstDay. Otherwise
			// the plain range query is used.
			if (currentDay>=firstDay)
				 cursor = AppUsageDb.queryFromDay(StartDayStamp, EndDayStamp, firstDay);
			else 
				cursor = AppUsageDb.queryRange(StartDayStamp, EndDayStamp);
			
			// Summing relies on the cursor delivering all rows of one package (column 3) together.
			// If the same package appears again after another one, it produces a second stored
			// row.
			while (cursor.moveToNext()) 
			{
				// A change of package after the first group writes the finished sums of the
				// previous package. Only then does it load the new row's label and values as the
				// start of the next group.
				if (spkgName.equals(cursor.getString(3)) == false &&  First == false )
				{
					//WriteApp				   
					gdTotaldatasum= gdRXdatasum+gdTXdatasum;
					// For sorting we need to have long numbers of total traffic
					guTRXdata = (long) gdTotaldatasum;

					// Show RX traffic
					if ((gdRXdatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						gsRXdatasum =  Float.toString( ColorDefaults.round((gdRXdatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsRXdatasum = gsRXdatasum + "GB";
					}

					if ( ( gdRXdatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsRXdatasum =  Float.toString( ColorDefaults.round((gdRXdatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsRXdatasum = gsRXdatasum + "MB";
					}
					else
					{
						if ( ( gdRXdatasum)  > 1024	) // If more than 1 KB of data wa transferred???
						{
							gsRXdatasum =  Long.toString((long)ColorDefaults.round((gdRXdatasum)/1024f,0)  ); // Shows integer rounded KB
							gsRXdatasum = gsRXdatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsRXdatasum =  Long.toString((long) gdRXdatasum ); // Shows integer value without decimals
							gsRXdatasum = gsRXdatasum + "B";
						}
					}

					// Show TX traffic
					if ((gdTXdatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						gsTXdatasum =  Float.toString( ColorDefaults.round((gdTXdatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsTXdatasum = gsTXdatasum + "GB";
					}

					if ( ( gdTXdatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsTXdatasum =  Float.toString( ColorDefaults.round((gdTXdatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsTXdatasum = gsTXdatasum + "MB";
					}
					else
					{
						if ( ( gdTXdatasum)  > 1024	) // If more than 1 KB of data wa transferred???
						{
							gsTXdatasum =  Long.toString((long)ColorDefaults.round((gdTXdatasum)/1024f,0)  ); // Shows integer rounded KB
							gsTXdatasum = gsTXdatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsTXdatasum =  Long.toString((long) gdTXdatasum ); // Shows integer valuw without decimals
							gsTXdatasum = gsTXdatasum + "B";
						}
					}

					if ((gdTotaldatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						gsTotaldatasum =  Float.toString( ColorDefaults.round((gdTotaldatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsTotaldatasum = gsTotaldatasum + "GB";
					}

					if ( ( gdTotaldatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsTotaldatasum =  Float.toString( ColorDefaults.round((gdTotaldatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsTotaldatasum = gsTotaldatasum + "MB";
					}
					else
					{
						if ( ( gdTotaldatasum)  > 1024	) // If more than 1 KB of data wz transferred???
						{
							gsTotaldatasum =  Long.toString((long)ColorDefaults.round((gdTotaldatasum)/1024f,0)  ); // Shows integer rounded KB
							gsTotaldatasum = gsTotaldatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsTotaldatasum =  Long.toString((long) gdTotaldatasum ); // Shows integer valuw without decimals
							gsTotaldatasum = gsTotaldatasum + "B";
						}
					}

					// The label and sums here still belong to the previous package, because they
					// are replaced only after this insert.
					StatsDatabase.insert(gdAppLabelShort, gdAppLabel, gsRXdatasum, gsTXdatasum, gsTotaldatasum, guTRXdata);

					// The new package name must be taken after the insert. Reading it earlier
					// would still be correct, but reloading the label or sums before the insert
					// would store the new app's data under the old row.
					spkgName=cursor.getString(3);	// Get app package name

					// Prepare the short app label to fit into the table insuring all values are of the same size
					gdAppLabel = cursor.getString(0);
					if (gdAppLabel.length() > MaxCharacters)
					{
						gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
					}
					else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
					{
						gdAppLabelShort = gdAppLabel;
					}


					gdRXdatasum=cursor.getLong(1);
					gdTXdatasum=cursor.getLong(2);

				}
				else
					if (spkgName.equals(cursor.getString(3)) == false &&  First == true)
					{
						spkgName=cursor.getString(3);
						// Prepare the short app label to fit into the table insuring all values are of the same size
						gdAppLabel = cursor.getString(0);
						if (gdAppLabel.length() > MaxCharacters)
						{
							gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
						}
						else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
						{
							gdAppLabelShort = gdAppLabel;
						}

						gdRXdatasum=cursor.getLong(1);
						gdTXdatasum=cursor.getLong(2);
						First = false;
					}
					else
					{
						//Summation TX & RX between calendar days	 	    	   	       
						gdRXdatasum  += cursor.getLong(1);
						gdTXdatasum  += cursor.getLong(2);
					}	
			
			}
			cursor.close();
			StatsDatabase.close();
			AppUsageDb.close();

		} catch (Exception e) { // To prevent crash
		}
	

	}

	
}
