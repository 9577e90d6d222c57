/*
 * Shows how much traffic each application used over a period picked from a bottom bar of 1, 7, 30,
 * 60 or 365 days, stored under the preference key "MenuApp". onCreate sets up fonts, preferences,
 * theme and action bar. Each onStart calls refreshData, which runs the matching showApps method to
 * rebuild the StatsDatabase entries from AppUsageDb rows, then showAppList to draw them. The
 * showApps methods turn byte counts into B, KB or MB labels and, apart from the one-day case, sum
 * consecutive rows of one package into one entry. showAppList empties both containers, so it calls
 * setupPeriodButtons last to restore the bottom bar.
 */
package msd.n2g.n3g.dev.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import com.google.analytics.tracking.android.EasyTracker;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.classes.Analytics;
import msd.n2g.n3g.dev.classes.AppInitializer;
import msd.n2g.n3g.dev.classes.AppUtils;
import msd.n2g.n3g.dev.classes.Colors;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import msd.n2g.n3g.database.StatsDatabase;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.dev.settings.Fonts;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The fields are filled in initSettings, which onCreate calls first; every later method reads
 * prefs, prefsEditor, context, themeIndex and startDay from there.
 */
public class ActivityApplications extends Activity {

	/**
	 * middleContainer holds the header and list rows and bottomContainer the period bar;
	 * showAppList empties both on every refresh.
	 */
	private ViewGroup middleContainer, bottomContainer;
	/**
	 * Scratch references reused for each inflated view; each one points only at the view inflated
	 * last.
	 */
	private View currentView, bottomBarView;
	private TextView currentTextView;
	/**
	 * Default shared preferences; the key "MenuApp" holds the period in days and "MenuAppDetail"
	 * switches the four-column layout on or off.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * themeIndex picks one of five colour sets for the values 1 to 5, and any other value leaves
	 * the default backgrounds; startDay is the day of the month on which a statistics period
	 * begins.
	 */
	int themeIndex, startDay;

	/**
	 * Set to this activity in initSettings; the showApps methods cast it back to Activity to read
	 * the display width.
	 */
	Context context;
	/**
	 * Prefix for the error keys passed to Analytics.logError, followed by a suffix that names the
	 * failing step, such as ".App7".
	 */
	private String tag = "Fragment04Applications";
	/**
	 * The display width in pixels is divided by widthDivisor to get the longest name, in
	 * characters, that is kept whole; with 1, a display 720 pixels wide allows 720 characters
	 * before a name is cut.
	 */
	int widthDivisor = 1, emptyTextColor = Color.WHITE,
			detailTextColor = 0xffa4a4a4, headerTextColor = 0xfff2f2f2;

	/**
	 * Sets the title, up navigation and a theme background on the action bar. It must run after
	 * initSettings, because it reads themeIndex and, through disableHardwareMenuKey, uses the
	 * context set there for error logging.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setupActionBar() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setTitle(getString(R.string.Applications));
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(true);

		// Values outside 1 to 5 match no branch, so the action bar keeps the system background.
		if (themeIndex == 1) {
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_green_repeat));
		} else if (themeIndex == 2) {
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_blue_repeat));
		} else if (themeIndex == 3) {
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_purple_repeat));
		} else if (themeIndex == 4) {
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_red_repeat));
		} else if (themeIndex == 5) {
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_orange_repeat));
		}

		// Runs after the background is set; a failure inside is only logged, so the home icon
		// below is still replaced.
		disableHardwareMenuKey();

		// The home icon is looked up by the framework id android.R.id.home and replaced with the
		// app's white icon.
		ImageView mImageView = (ImageView) findViewById(android.R.id.home);
		mImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.app_white));
	}

	/**
	 * Uses reflection to set the framework's sHasPermanentMenuKey flag on the ViewConfiguration
	 * instance to false, so that the action bar treats the device as having no hardware menu key
	 * and shows its overflow button.
	 */
	private void disableHardwareMenuKey() {
		try {
			ViewConfiguration vc = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				// setAccessible is needed because the field is not public; without it, setBoolean
				// throws IllegalAccessException.
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(vc, false);
			}
		} catch (Exception e) {
			// Any failure, for example a framework without this field, is reported to Analytics
			// and otherwise ignored, so the screen still opens.
			Analytics.logError(context, tag + ".GetOverflowMenu", e.toString());
		}
	}

	/**
	 * Runs first in onCreate. It sets the layout and every shared field that the other methods
	 * read, so no other method may run before it.
	 */
	private void initSettings() {
		// Hands the default preferences and an editor to AppInitializer before this activity reads
		// its own values from them.
		AppInitializer.init(getBaseContext(),
				PreferenceManager.getDefaultSharedPreferences(this),
				PreferenceManager.getDefaultSharedPreferences(this).edit());

		// assign the custom default font; this overrides the default font
		// for the entire app
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath(Fonts.defaultFontPath).setFontAttrId(R.attr.fontPath).build());
		// setContentView has to come before the findViewById calls below, which would otherwise
		// return null.
		setContentView(R.layout._parent_relative);
		middleContainer = (ViewGroup) findViewById(R.id.viewGroupMiddle);
		bottomContainer = (ViewGroup) findViewById(R.id.viewGroupBottom);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		// The theme is read once here, so a theme changed elsewhere takes effect only when the
		// activity is created again.
		themeIndex = ColorDefaults.getColorIndex(context);
		// firstDayForStatistic defaults to 1. The 7-, 30- and 60-day fills use it to decide where
		// a period starts.
		startDay = prefs.getInt("firstDayForStatistic", 1);
	}

	/**
	 * Builds the bottom period bar. showAppList calls this after it has emptied bottomContainer,
	 * so the bar is added afresh on every refresh and never doubled.
	 */
	private void setupPeriodButtons() {
		// i is the stored period in days. Only 1, 7, 30, 60 and 365 highlight a label; any other
		// value leaves every label unhighlighted.
		int i = prefs.getInt("MenuApp", 1);
		bottomBarView = LayoutInflater.from(context).inflate(R.layout.line_2,
				null);
		// This themed separator line sits above the bar and uses the same colour choice as the
		// line at the top of the list.
		bottomContainer.addView(bottomBarView);
		if (themeIndex == 1) {
			bottomBarView.setBackgroundColor(getResources().getColor(
					R.color.androidGreenLight));
		} else if (themeIndex == 2) {
			bottomBarView.setBackgroundColor(getResources().getColor(
					R.color.androidBlueDark));
		} else if (themeIndex == 3) {
			bottomBarView.setBackgroundColor(getResources().getColor(
					R.color.androidPurpleDark));
		} else if (themeIndex == 4) {
			bottomBarView.setBackgroundColor(getResources().getColor(
					R.color.androidRedDark));
		} else if (themeIndex == 5) {
			bottomBarView.setBackgroundColor(getResources().getColor(
					R.color.androidOrangeDark));
		}
		// bottomBarView is reassigned here, so from now on it refers to the bar and not to the
		// line above; both views stay in bottomContainer.
		bottomBarView = LayoutInflater.from(context).inflate(
				R.layout.bottom_bar, null);
		bottomContainer.addView(bottomBarView);
		if (themeIndex == 1) {
			bottomBarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_green_repeat));
		} else if (themeIndex == 2) {
			bottomBarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_blue_repeat));
		} else if (themeIndex == 3) {
			bottomBarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_purple_repeat));
		} else if (themeIndex == 4) {
			bottomBarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_red_repeat));
		} else if (themeIndex == 5) {
			bottomBarView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_menu_orange_repeat));
		}

		// paint the currently selected menu
		if (i == 1) {
			currentTextView = (TextView) bottomBarView
					.findViewById(R.id.textView1);
			currentTextView.setTextColor(Colors.selectedTextColor);
		} else if (i == 7) {
			currentTextView = (TextView) bottomBarView
					.findViewById(R.id.textView2);
			currentTextView.setTextColor(Colors.selectedTextColor);
		} else if (i == 30) {
			currentTextView = (TextView) bottomBarView
					.findViewById(R.id.textView3);
			currentTextView.setTextColor(Colors.selectedTextColor);
		} else if (i == 60) {
			currentTextView = (TextView) bottomBarView
					.findViewById(R.id.textView4);
			currentTextView.setTextColor(Colors.selectedTextColor);
		} else if (i == 365) {
			currentTextView = (TextView) bottomBarView
					.findViewById(R.id.textView5);
			currentTextView.setTextColor(Colors.selectedTextColor);
		}

		// Each of the five day areas saves its period under "MenuApp" and refreshes. apply updates
		// the in-memory preferences at once, so refreshData reads the new period even before the
		// write reaches disk.
		LinearLayout aLinearLayout = (LinearLayout) bottomBarView
				.findViewById(R.id.day1);
		aLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefsEditor.putInt("MenuApp", 1);
				prefsEditor.apply();
				refreshData();
			}
		});

		aLinearLayout = (LinearLayout) bottomBarView.findViewById(R.id.day7);
		aLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefsEditor.putInt("MenuApp", 7);
				prefsEditor.apply();
				refreshData();
			}
		});

		aLinearLayout = (LinearLayout) bottomBarView.findViewById(R.id.day30);
		aLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefsEditor.putInt("MenuApp", 30);
				prefsEditor.apply();
				refreshData();
			}
		});

		aLinearLayout = (LinearLayout) bottomBarView.findViewById(R.id.day60);
		aLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefsEditor.putInt("MenuApp", 60);
				prefsEditor.apply();
				refreshData();
			}
		});

		aLinearLayout = (LinearLayout) bottomBarView.findViewById(R.id.day365);
		aLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefsEditor.putInt("MenuApp", 365);
				prefsEditor.apply();
				refreshData();
			}
		});
	}

	/**
	 * Shows an indeterminate wait dialog, then starts a thread whose only work is to post the
	 * rebuild to handler and close the dialog. Both the bottom-bar clicks and onStart call it.
	 */
	public void refreshData() {
		try {
			final ProgressDialog mProgressDialog = ProgressDialog.show(context,
					"", getResources().getString(R.string.Wait), true);
			// A Handler made with no arguments is bound to the looper of the calling thread. When
			// called from onStart or a click listener, that is the UI thread, so the posted
			// rebuild and all its view changes run there.
			final Handler handler = new Handler();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The period is read at run time, so a value saved just before
								// refreshData is used. An unknown value runs no fill, and
								// showAppList shows whatever the table already holds.
								int i = prefs.getInt("MenuApp", 1);
								if (i == 1) {
									showApps1Day();
								} else if (i == 7) {
									showApps7Days();
								} else if (i == 30) {
									showApps30Days();
								} else if (i == 60) {
									showApps60Days();
								} else if (i == 365) {
									showApps365Days();
								}
								// showAppList runs after the chosen fill in the same posted task,
								// so it reads the entries that fill has just written.
								showAppList();
							}
						});

					} catch (Exception ex) {
					}
					// Reached as soon as the post call returns; the null and isShowing checks stop
					// a dialog that is already closed from being dismissed again.
					if (null != mProgressDialog && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			// Only errors while creating the dialog or the thread are logged here under ".Data";
			// errors inside the posted work are caught by each showApps method and by showAppList.
			Analytics.logError(context, tag + ".Data", e.toString());
		}
	}

	/**
	 * Runs before onCreate, so the Calligraphy wrapper is in place before views are inflated and
	 * the default font set in initSettings applies to them.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// set the custom font for this activity
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSettings must come before setupActionBar, which reads themeIndex and the context set
		// there. Data is not loaded here but in onStart.
		initSettings();
		setupActionBar();
	}

	/**
	 * Returns true for every item, so every selection counts as handled; only the home button has
	 * an action, which closes the activity.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	/**
	 * Fills the stats table with one entry for each row that queryTotals returns for the current
	 * date. Unlike the longer periods it does no grouping, so every cursor row becomes an entry as
	 * it is.
	 */
	public void showApps1Day() {
		try {
			AppUsageDb aDataStatsQuery = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aDataStatsCursor;

			// Indexes 0, 1 and 2 serve as year, month and day of the month, as the month 1 and
			// month 12 handling in showApps30Days also shows.
			int[] aDateArray = ColorDefaults.getCurrentDate();
			// The width in pixels divided by widthDivisor is used as a character limit for app
			// names, not as a pixel measure.
			int aScreenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ widthDivisor;

			String aSpeedLabel, aDownloadLabel, aUploadLabel;
			String aPackage, aAppName;
			float aDataDownload, aDataUpload, aDataTotal;

			aDataStatsQuery.open();
			// The table is cleared before it is filled, so showAppList reads this period's entries
			// and not those of a period chosen earlier.
			aAppStatsQuery.clear();
			aAppStatsQuery.open();
			aDataStatsCursor = aDataStatsQuery.queryTotals(
					aDateArray[0],
					aDateArray[1],
					aDateArray[2]);

			while (aDataStatsCursor.moveToNext()) {
				aAppName = aDataStatsCursor.getString(0);
				// A name longer than the limit is cut to that many characters and gets ".." added;
				// with a limit of 10, a name of 14 characters becomes 12 characters long.
				if (aAppName.length() > aScreenWidth) {
					aAppName = aAppName.substring(0, aScreenWidth) + "..";
				}

				// The package value stored with the entry is the untruncated text of column 0.
				aPackage = aDataStatsCursor.getString(0);
				aDataDownload = aDataStatsCursor.getFloat(1);
				aDataUpload = aDataStatsCursor.getFloat(2);
				aDataTotal = aDataDownload + aDataUpload;
				// The sort key is the total cast to long, which drops any fractional part.
				long aSortOrder = (long) aDataTotal;

				if (aDataDownload > 1073741824) {
					aSpeedLabel = Float.toString(ColorDefaults.roundValue(aDataDownload
							/ 1024 / 1024 / 1024, 1)) + " GB";
				}
				// The comparisons are strict: above 1048576 bytes the label is MB with one
				// decimal, from 1025 to 1048576 it is whole KB, and at 1024 or below it is bytes,
				// so exactly 1024 shows as "1024 B".
				aDownloadLabel = (aDataDownload > 1048576) ? Float
						.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
						+ " MB"
						: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
								.roundValue(aDataDownload / 1024, 0)) + " KB"
								: Long.toString((long) aDataDownload) + " B";

				if (aDataUpload > 1073741824) {
					aSpeedLabel = Float.toString(ColorDefaults.roundValue(aDataUpload
							/ 1024 / 1024 / 1024, 1)) + " GB";
				}
				aUploadLabel = (aDataUpload > 1048576) ? Float
						.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
						+ " MB"
						: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
								.roundValue(aDataUpload / 1024, 0)) + " KB"
								: Long.toString((long) aDataUpload) + " B";

				if (aDataTotal > 1073741824) {
					aSpeedLabel = Float.toString(ColorDefaults.roundValue(aDataTotal
							/ 1024 / 1024 / 1024, 1)) + " GB";
				}

				// The total label follows the same three thresholds as the download and upload
				// labels; the grouped methods' final group gets the same labels through sizeLabel.
				aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
						aUploadLabel,
						(aDataTotal > 1048576) ? Float.toString(ColorDefaults
								.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
								: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
										.roundValue(aDataTotal / 1024, 0)) + " KB"
										: Long.toString((long) aDataTotal) + " B",
						aSortOrder);
			}
			// The cursor is closed first, then the stats table, then the source database, which is
			// the reverse of the order in which they were opened.
			aDataStatsCursor.close();
			aAppStatsQuery.close();

			aDataStatsQuery.close();

		} catch (Exception e) {
			// An exception in any step, such as a null name in column 0, ends the fill early and
			// is logged under ".App1".
			Analytics.logError(context, tag + ".App1", e.toString());
		}
	}

	/**
	 * Sums rows by package for a week-long window and stores one entry per package. If today's day
	 * is at or after startDay it uses queryFromDay with startDay, otherwise queryRange; index 6 of
	 * the date array is passed on as given.
	 */
	public void showApps7Days() {
		try {
			AppUsageDb aDataStatsQuery = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aDataStatsCursor;

			int[] aDateArray = ColorDefaults.getCurrentDate();
			int aScreenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ widthDivisor;

			String aSpeedLabel, aDownloadLabel, aUploadLabel, aLastPackage = "";
			String aPackage = "", aAppName = "";
			float aDataDownload = 0.0F, aDataUpload = 0.0F, aDataTotal;
			// aFirstRow stays true until the first row is read. While it is true there is no
			// pending group, so an empty cursor adds nothing at the final flush.
			boolean aFirstRow = true;

			aDataStatsQuery.open();
			aAppStatsQuery.clear();
			aAppStatsQuery.open();
			if (aDateArray[2] >= startDay) {
				aDataStatsCursor = aDataStatsQuery.queryFromDay(
						aDateArray[0],
						aDateArray[6],
						startDay);
			} else {
				aDataStatsCursor = aDataStatsQuery.queryRange(
						aDateArray[0],
						aDateArray[6]);
			}

			// rows are grouped by package (column 3); a group is stored when
			// the next package starts
			while (aDataStatsCursor.moveToNext()) {
				// A change of package while a group is pending stores that group and starts a new
				// one from the current row. Example: rows A(100, 50), A(20, 10), B(2048, 0) store
				// A with 120 down, 60 up and a total of "180 B" when B arrives; B is stored after
				// the loop, and its download takes the KB branch because 2048 is above 1024.
				if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
						&& (!aFirstRow)) {
					aDataTotal = aDataDownload + aDataUpload;
					long aSortOrder = (long) aDataTotal;

					if (aDataDownload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aDownloadLabel = (aDataDownload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
							+ " MB"
							: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataDownload / 1024, 0)) + " KB"
									: Long.toString((long) aDataDownload) + " B";

					if (aDataUpload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aUploadLabel = (aDataUpload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
							+ " MB"
							: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataUpload / 1024, 0)) + " KB"
									: Long.toString((long) aDataUpload) + " B";

					if (aDataTotal > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
					}

					aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
							aUploadLabel,
							(aDataTotal > 1048576) ? Float.toString(ColorDefaults
									.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
									: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
											.roundValue(aDataTotal / 1024, 0)) + " KB"
											: Long.toString((long) aDataTotal) + " B",
							aSortOrder);

					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
				} else if ((!aLastPackage
						.equals(aDataStatsCursor.getString(3)))
						&& (aFirstRow)) {
					// On the first row there is no previous group to store, so the pending group
					// is only started from this row.
					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
					aFirstRow = false;
				} else {
					// Same package as the pending group: only the byte counts are added, and the
					// name and package keep the values from the group's first row.
					aDataDownload = aDataDownload
							+ aDataStatsCursor.getLong(1);
					aDataUpload = aDataUpload
							+ aDataStatsCursor.getLong(2);
				}
			}
			// Needed because the loop stores a group only when a different package follows;
			// without this call the last package would never be stored.
			insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
			aDataStatsCursor.close();
			aAppStatsQuery.close();

			aDataStatsQuery.close();

		} catch (Exception e) {
			Analytics.logError(context, tag + ".App7", e.toString());
		}
	}

	/**
	 * Chooses one of three queries from today's day, today's month and startDay, so that the
	 * window runs from the latest startDay up to today. It then groups rows by package in the same
	 * way as showApps7Days.
	 */
	public void showApps30Days() {
		try {
			AppUsageDb aDataStatsQuery = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aDataStatsCursor;
			int[] aDateArray = ColorDefaults.getCurrentDate();
			int aScreenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ widthDivisor;
			String aSpeedLabel, aDownloadLabel, aUploadLabel, aLastPackage = "";
			String aPackage = "", aAppName = "";
			float aDataDownload = 0.0F, aDataUpload = 0.0F, aDataTotal;
			boolean aFirstRow = true;
			aDataStatsQuery.open();
			aAppStatsQuery.clear();
			aAppStatsQuery.open();

			// Today is at or after startDay, so the period began this month. Example: with
			// startDay 15 and day 20, usage of the current month is read from day 15 on.
			if (aDateArray[2] >= startDay) {
				aDataStatsCursor = aDataStatsQuery.getUsageFromDay(
						aDateArray[0],
						aDateArray[1],
						startDay);

				while (aDataStatsCursor.moveToNext()) {
					if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
							&& (!aFirstRow)) {
						aDataTotal = aDataDownload + aDataUpload;
						long aSortOrder = (long) aDataTotal;

						if (aDataDownload > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
						}
						aDownloadLabel = (aDataDownload > 1048576) ? Float
								.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
								+ " MB"
								: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
										.roundValue(aDataDownload / 1024, 0)) + " KB"
										: Long.toString((long) aDataDownload) + " B";

						if (aDataUpload > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
						}
						aUploadLabel = (aDataUpload > 1048576) ? Float
								.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
								+ " MB"
								: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
										.roundValue(aDataUpload / 1024, 0)) + " KB"
										: Long.toString((long) aDataUpload) + " B";

						if (aDataTotal > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
						}

						aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
								aUploadLabel,
								(aDataTotal > 1048576) ? Float.toString(ColorDefaults
										.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
										: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
												.roundValue(aDataTotal / 1024, 0)) + " KB"
												: Long.toString((long) aDataTotal) + " B",
								aSortOrder);

						aLastPackage = aDataStatsCursor.getString(3);
						aDataDownload = aDataStatsCursor.getLong(1);
						aDataUpload = aDataStatsCursor.getLong(2);
						aAppName = aDataStatsCursor.getString(0);
						if (aAppName.length() > aScreenWidth) {
							aAppName = aAppName.substring(0, aScreenWidth) + "..";
						}
						aPackage = aDataStatsCursor.getString(0);
					} else if ((!aLastPackage
							.equals(aDataStatsCursor.getString(3)))
							&& (aFirstRow)) {
						aLastPackage = aDataStatsCursor.getString(3);
						aDataDownload = aDataStatsCursor.getLong(1);
						aDataUpload = aDataStatsCursor.getLong(2);
						aAppName = aDataStatsCursor.getString(0);
						if (aAppName.length() > aScreenWidth) {
							aAppName = aAppName.substring(0, aScreenWidth) + "..";
						}
						aPackage = aDataStatsCursor.getString(0);
						aFirstRow = false;
					} else {
						aDataDownload = aDataDownload
								+ aDataStatsCursor.getLong(1);
						aDataUpload = aDataUpload
								+ aDataStatsCursor.getLong(2);
					}
				}
				insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
				aDataStatsCursor.close();

			} else if ((aDateArray[2] < startDay) && (aDateArray[1] > 1)) {
				// Today is before startDay and the month is not 1, so the period began last month.
				// Both months are fetched and then filtered below.
				aDataStatsCursor = aDataStatsQuery.getUsageForMonths(
						aDateArray[0],
						aDateArray[1],
						aDateArray[1] - 1);

				while (aDataStatsCursor.moveToNext()) {
					// only rows of the current month, or of the previous month
					// from the start day on
					if (aDataStatsCursor.getInt(4) != aDateArray[1]
							&& (aDataStatsCursor.getInt(4) != aDateArray[1] - 1
							|| aDataStatsCursor.getInt(5) < startDay)) {
						// Skipped rows never touch the pending group, so a package split only by
						// skipped rows still adds up to one group. Example: startDay 15 in month 3
						// keeps all month-3 rows and the month-2 rows from day 15 on, and drops
						// month-2 rows for days 1 to 14.
						continue;
					}
					if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
							&& (!aFirstRow)) {
						aDataTotal = aDataDownload + aDataUpload;
						long aSortOrder = (long) aDataTotal;

						if (aDataDownload > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
						}
						aDownloadLabel = (aDataDownload > 1048576) ? Float
								.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
								+ " MB"
								: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
										.roundValue(aDataDownload / 1024, 0)) + " KB"
										: Long.toString((long) aDataDownload) + " B";

						if (aDataUpload > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
						}
						aUploadLabel = (aDataUpload > 1048576) ? Float
								.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
								+ " MB"
								: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
										.roundValue(aDataUpload / 1024, 0)) + " KB"
										: Long.toString((long) aDataUpload) + " B";

						if (aDataTotal > 1073741824) {
							aSpeedLabel = Float.toString(ColorDefaults.roundValue(
									aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
						}

						aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
								aUploadLabel,
								(aDataTotal > 1048576) ? Float.toString(ColorDefaults
										.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
										: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
												.roundValue(aDataTotal / 1024, 0)) + " KB"
												: Long.toString((long) aDataTotal) + " B",
								aSortOrder);

						aLastPackage = aDataStatsCursor.getString(3);
						aDataDownload = aDataStatsCursor.getLong(1);
						aDataUpload = aDataStatsCursor.getLong(2);
						aAppName = aDataStatsCursor.getString(0);
						if (aAppName.length() > aScreenWidth) {
							aAppName = aAppName.substring(0, aScreenWidth) + "..";
						}
						aPackage = aDataStatsCursor.getString(0);
					} else if ((!aLastPackage
							.equals(aDataStatsCursor.getString(3)))
							&& (aFirstRow)) {
						aLastPackage = aDataStatsCursor.getString(3);
						aDataDownload = aDataStatsCursor.getLong(1);
						aDataUpload = aDataStatsCursor.getLong(2);
						aAppName = aDataStatsCursor.getString(0);
						if (aAppName.length() > aScreenWidth) {
							aAppName = aAppName.substring(0, aScreenWidth) + "..";
						}
						aPackage = aDataStatsCursor.getString(0);
						aFirstRow = false;
					} else {
						aDataDownload = aDataDownload
								+ aDataStatsCursor.getLong(1);
						aDataUpload = aDataUpload
								+ aDataStatsCursor.getLong(2);
					}
				}
				insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
				aDataStatsCursor.close();

			} else if ((aDateArray[2] < startDay) && (aDateArray[1] == 1)) {
				// In month 1 before startDay, the period began in month 12 of the previous year,
				// which month minus one cannot express. So the rows from month 12 of the previous
				// year through month 1 of this year are fetched.
				aDataStatsCursor = aDataStatsQuery.getUsageForPeriod(
						aDateArray[0] - 1,
						12,
						aDateArray[0],
						1);

				while (aDataStatsCursor.moveToNext()) {
					// only rows of December from the start day on, or of January
					if ((aDataStatsCursor.getInt(4) == aDateArray[0] - 1)
							&& (aDataStatsCursor.getInt(5) == 12)
							&& (aDataStatsCursor.getInt(6) >= startDay)
							|| (aDataStatsCursor.getInt(4) == aDateArray[0])
							&& (aDataStatsCursor.getInt(5) == 1)) {
						// && binds more tightly than ||, so the filter above reads as (previous
						// year, month 12, day at or after startDay) or (this year, month 1); in
						// this branch columns 4, 5 and 6 hold year, month and day.
						if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
								&& (!aFirstRow)) {
							aDataTotal = aDataDownload + aDataUpload;
							long aSortOrder = (long) aDataTotal;

							if (aDataDownload > 1073741824) {
								aSpeedLabel = Float.toString(ColorDefaults.roundValue(
										aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
							}
							aDownloadLabel = (aDataDownload > 1048576) ? Float
									.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
									+ " MB"
									: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
											.roundValue(aDataDownload / 1024, 0)) + " KB"
											: Long.toString((long) aDataDownload) + " B";

							if (aDataUpload > 1073741824) {
								aSpeedLabel = Float.toString(ColorDefaults.roundValue(
										aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
							}
							aUploadLabel = (aDataUpload > 1048576) ? Float
									.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
									+ " MB"
									: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
											.roundValue(aDataUpload / 1024, 0)) + " KB"
											: Long.toString((long) aDataUpload) + " B";

							if (aDataTotal > 1073741824) {
								aSpeedLabel = Float.toString(ColorDefaults.roundValue(
										aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
							}

							aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
									aUploadLabel,
									(aDataTotal > 1048576) ? Float.toString(ColorDefaults
											.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
											: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
													.roundValue(aDataTotal / 1024, 0)) + " KB"
													: Long.toString((long) aDataTotal) + " B",
									aSortOrder);

							aLastPackage = aDataStatsCursor.getString(3);
							aDataDownload = aDataStatsCursor.getLong(1);
							aDataUpload = aDataStatsCursor.getLong(2);
							aAppName = aDataStatsCursor.getString(0);
							if (aAppName.length() > aScreenWidth) {
								aAppName = aAppName.substring(0, aScreenWidth) + "..";
							}
							aPackage = aDataStatsCursor.getString(0);
						} else if ((!aLastPackage
								.equals(aDataStatsCursor.getString(3)))
								&& (aFirstRow)) {
							aLastPackage = aDataStatsCursor.getString(3);
							aDataDownload = aDataStatsCursor.getLong(1);
							aDataUpload = aDataStatsCursor.getLong(2);
							aAppName = aDataStatsCursor.getString(0);
							if (aAppName.length() > aScreenWidth) {
								aAppName = aAppName.substring(0, aScreenWidth) + "..";
							}
							aPackage = aDataStatsCursor.getString(0);
							aFirstRow = false;
						} else {
							aDataDownload = aDataDownload
									+ aDataStatsCursor.getLong(1);
							aDataUpload = aDataUpload
									+ aDataStatsCursor.getLong(2);
						}
					}
				}
				// The flush is outside the filter, so it stores the last kept group whatever rows
				// were skipped after it.
				insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
				aDataStatsCursor.close();
			}

			// The table and the source database are closed once, after whichever branch ran; each
			// branch closes its own cursor.
			aAppStatsQuery.close();

			aDataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, tag + ".App30", e.toString());
		}
	}

	/**
	 * Passes the year, the month, startDay and today's day to querySixtyDays, which chooses the
	 * rows. The method then sums consecutive rows of one package exactly as showApps7Days does.
	 */
	public void showApps60Days() {
		try {
			AppUsageDb aDataStatsQuery = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aDataStatsCursor;

			int[] aDateArray = ColorDefaults.getCurrentDate();
			int aScreenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ widthDivisor;

			String aSpeedLabel, aDownloadLabel, aUploadLabel, aLastPackage = "";
			String aPackage = "", aAppName = "";
			float aDataDownload = 0.0F, aDataUpload = 0.0F, aDataTotal;
			boolean aFirstRow = true;

			aDataStatsQuery.open();
			aAppStatsQuery.clear();
			aAppStatsQuery.open();
			aDataStatsCursor = aDataStatsQuery.querySixtyDays(
					aDateArray[0],
					aDateArray[1],
					startDay,
					aDateArray[2]);

			// The grouping needs all rows of a package to sit next to each other in the cursor; a
			// package that appears in two separate runs is stored as two entries.
			while (aDataStatsCursor.moveToNext()) {
				if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
						&& (!aFirstRow)) {
					aDataTotal = aDataDownload + aDataUpload;
					long aSortOrder = (long) aDataTotal;

					if (aDataDownload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aDownloadLabel = (aDataDownload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
							+ " MB"
							: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataDownload / 1024, 0)) + " KB"
									: Long.toString((long) aDataDownload) + " B";

					if (aDataUpload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aUploadLabel = (aDataUpload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
							+ " MB"
							: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataUpload / 1024, 0)) + " KB"
									: Long.toString((long) aDataUpload) + " B";

					if (aDataTotal > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
					}

					aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
							aUploadLabel,
							(aDataTotal > 1048576) ? Float.toString(ColorDefaults
									.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
									: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
											.roundValue(aDataTotal / 1024, 0)) + " KB"
											: Long.toString((long) aDataTotal) + " B",
							aSortOrder);

					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
				} else if ((!aLastPackage
						.equals(aDataStatsCursor.getString(3)))
						&& (aFirstRow)) {
					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
					aFirstRow = false;
				} else {
					aDataDownload = aDataDownload
							+ aDataStatsCursor.getLong(1);
					aDataUpload = aDataUpload
							+ aDataStatsCursor.getLong(2);
				}
			}
			insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
			aDataStatsCursor.close();
			aAppStatsQuery.close();

			aDataStatsQuery.close();

		} catch (Exception e) {
			Analytics.logError(context, tag + ".App60", e.toString());
		}
	}

	/**
	 * Reads the year's usage from index 0 of the date array alone and groups it by package in the
	 * same way; startDay plays no part in this period.
	 */
	public void showApps365Days() {
		try {
			AppUsageDb aDataStatsQuery = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aDataStatsCursor;

			int[] aDateArray = ColorDefaults.getCurrentDate();
			int aScreenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ widthDivisor;

			String aSpeedLabel, aDownloadLabel, aUploadLabel, aLastPackage = "";
			String aPackage = "", aAppName = "";
			float aDataDownload = 0.0F, aDataUpload = 0.0F, aDataTotal;
			boolean aFirstRow = true;

			aDataStatsQuery.open();
			aAppStatsQuery.clear();
			aAppStatsQuery.open();
			// Only the year is passed to the query, so today's day and month do not narrow the
			// rows.
			aDataStatsCursor = aDataStatsQuery.getUsageForYear(aDateArray[0]);

			while (aDataStatsCursor.moveToNext()) {
				if ((!aLastPackage.equals(aDataStatsCursor.getString(3)))
						&& (!aFirstRow)) {
					aDataTotal = aDataDownload + aDataUpload;
					long aSortOrder = (long) aDataTotal;

					if (aDataDownload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataDownload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aDownloadLabel = (aDataDownload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataDownload / 1024 / 1024, 1))
							+ " MB"
							: (aDataDownload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataDownload / 1024, 0)) + " KB"
									: Long.toString((long) aDataDownload) + " B";

					if (aDataUpload > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataUpload / 1024 / 1024 / 1024, 1)) + " GB";
					}
					aUploadLabel = (aDataUpload > 1048576) ? Float
							.toString(ColorDefaults.roundValue(aDataUpload / 1024 / 1024, 1))
							+ " MB"
							: (aDataUpload > 1024) ? Long.toString((long) ColorDefaults
									.roundValue(aDataUpload / 1024, 0)) + " KB"
									: Long.toString((long) aDataUpload) + " B";

					if (aDataTotal > 1073741824) {
						aSpeedLabel = Float.toString(ColorDefaults.roundValue(
								aDataTotal / 1024 / 1024 / 1024, 1)) + " GB";
					}

					aAppStatsQuery.addEntry(aAppName, aPackage, aDownloadLabel,
							aUploadLabel,
							(aDataTotal > 1048576) ? Float.toString(ColorDefaults
									.roundValue(aDataTotal / 1024 / 1024, 1)) + " MB"
									: (aDataTotal > 1024) ? Long.toString((long) ColorDefaults
											.roundValue(aDataTotal / 1024, 0)) + " KB"
											: Long.toString((long) aDataTotal) + " B",
							aSortOrder);

					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
				} else if ((!aLastPackage
						.equals(aDataStatsCursor.getString(3)))
						&& (aFirstRow)) {
					aLastPackage = aDataStatsCursor.getString(3);
					aDataDownload = aDataStatsCursor.getLong(1);
					aDataUpload = aDataStatsCursor.getLong(2);
					aAppName = aDataStatsCursor.getString(0);
					if (aAppName.length() > aScreenWidth) {
						aAppName = aAppName.substring(0, aScreenWidth) + "..";
					}
					aPackage = aDataStatsCursor.getString(0);
					aFirstRow = false;
				} else {
					aDataDownload = aDataDownload
							+ aDataStatsCursor.getLong(1);
					aDataUpload = aDataUpload
							+ aDataStatsCursor.getLong(2);
				}
			}
			// Stores the final package; when no row was read, aFirstRow is still true and nothing
			// is added.
			insertLastGroup(aAppStatsQuery, aFirstRow, aAppName, aPackage, aDataDownload, aDataUpload);
			aDataStatsCursor.close();
			aAppStatsQuery.close();
			aDataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, tag + ".App365", e.toString());
		}
	}

	/**
	 * Stores the group of rows that the loop ended with; a group is otherwise stored only when the
	 * next one starts. Labels as in the loops: MB with one decimal, whole KB, or bytes.
	 */
	private void insertLastGroup(StatsDatabase query, boolean firstRow, String name, String packageName, float download, float upload) {
		// A firstRow that is still true means no row was read, so there is no group to store.
		if (!firstRow) {
			float total = download + upload;
			query.addEntry(name, packageName, sizeLabel(download), sizeLabel(upload), sizeLabel(total), (long) total);
		}
	}

	/**
	 * Example: 3145728 bytes is above 1048576, so roundValue(3.0, 1) is followed by " MB"; 500
	 * bytes gives "500 B".
	 */
	private static String sizeLabel(float bytes) {
		return (bytes > 1048576) ? Float.toString(ColorDefaults.roundValue(bytes / 1024 / 1024, 1)) + " MB"
				: (bytes > 1024) ? Long.toString((long) ColorDefaults.roundValue(bytes / 1024, 0)) + " KB"
						: Long.toString((long) bytes) + " B";
	}

	/**
	 * Rebuilds the middle list from every stats entry and then the bottom bar. Both containers are
	 * emptied first so that repeated refreshes do not stack views, and "MenuAppDetail" chooses the
	 * header and row layouts.
	 */
	public void showAppList() {
		try {
			// declare variables
			boolean aHasData = false;
			// Declared final because the clear dialog below uses this instance after the method
			// has returned.
			final StatsDatabase aAppStatsQuery = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			Cursor aAppStatsCurror;
			middleContainer.removeAllViews();
			bottomContainer.removeAllViews();

			// A themed separator line, a title row and a spacer open the list before any entries.
			currentView = LayoutInflater.from(context).inflate(R.layout.line_2,
					null);
			middleContainer.addView(currentView);
			if (themeIndex == 1) {
				currentView.setBackgroundColor(getResources().getColor(
						R.color.androidGreenLight));
			} else if (themeIndex == 2) {
				currentView.setBackgroundColor(getResources().getColor(
						R.color.androidBlueDark));
			} else if (themeIndex == 3) {
				currentView.setBackgroundColor(getResources().getColor(
						R.color.androidPurpleDark));
			} else if (themeIndex == 4) {
				currentView.setBackgroundColor(getResources().getColor(
						R.color.androidRedDark));
			} else if (themeIndex == 5) {
				currentView.setBackgroundColor(getResources().getColor(
						R.color.androidOrangeDark));
			}

			currentView = LayoutInflater.from(context).inflate(
					R.layout.layout_inflater_text_large, null);
			middleContainer.addView(currentView);
			currentView.setBackgroundColor(0xff1e1e1e);
			currentTextView = (TextView) currentView.findViewById(R.id.tv);
			currentTextView.setText(getResources().getString(
					R.string.Applications));

			currentView = LayoutInflater.from(context).inflate(
					R.layout._spacer_02, null);
			middleContainer.addView(currentView);

			prefs.getInt("MenuApp", 1);
			aAppStatsQuery.open();
			// The columns are read as 0 or 1 for the name cell, 2 and 3 for the detail cells and 4
			// for the last cell.
			aAppStatsCurror = aAppStatsQuery.fetchAll();

			// loop through all applications
			boolean showDateHeaders = false;

			// showDateHeaders becomes true on the first entry, so the header row is added once,
			// and only when at least one entry exists; aHasData is set at the same point.
			while (aAppStatsCurror.moveToNext()) {
				if (!showDateHeaders) {
					if (prefs.getBoolean("MenuAppDetail", false)) {
						currentView = LayoutInflater.from(context).inflate(
								R.layout.dialog_text_inflater_app4, null);
					} else {
						currentView = LayoutInflater.from(context).inflate(
								R.layout.dialog_text_inflater_app2, null);
					}

					middleContainer.addView(currentView);
					currentTextView = (TextView) currentView
							.findViewById(R.id.tv1);
					currentTextView.setText(getResources().getString(
							R.string.Name));
					currentTextView.setTextColor(headerTextColor);
					if (prefs.getBoolean("MenuAppDetail", false)) {
						currentTextView = (TextView) currentView
								.findViewById(R.id.tv2);
						currentTextView.setText(getResources().getString(
								R.string.Data2));
						currentTextView.setTextColor(headerTextColor);
						currentTextView = (TextView) currentView
								.findViewById(R.id.tv3);
						currentTextView.setText(getResources().getString(
								R.string.Data3));
						currentTextView.setTextColor(headerTextColor);
					}
					currentTextView = (TextView) currentView
							.findViewById(R.id.tv4);
					currentTextView.setText(getResources().getString(
							R.string.Data4));
					currentTextView.setTextColor(headerTextColor);

					// Tapping the header flips "MenuAppDetail" and refreshes, which runs the fill
					// again and redraws the list in the other layout.
					currentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prefsEditor.putBoolean("MenuAppDetail", !prefs
									.getBoolean("MenuAppDetail", false));
							prefsEditor.apply();
							refreshData();
						}
					});

					currentView = LayoutInflater.from(context).inflate(
							R.layout.line_grey_3_5, null);
					middleContainer.addView(currentView);
					showDateHeaders = true;
					aHasData = true;
				}

				// The row layout must match the header: only the four-column layout has tv2 and
				// tv3, and the two-column path never looks them up.
				if (prefs.getBoolean("MenuAppDetail", false)) {
					currentView = LayoutInflater.from(context).inflate(
							R.layout.dialog_text_inflater_app4, null);
				} else {
					currentView = LayoutInflater.from(context).inflate(
							R.layout.dialog_text_inflater_app2, null);
				}

				middleContainer.addView(currentView);

				currentTextView = (TextView) currentView.findViewById(R.id.tv1);
				currentTextView.setTextColor(detailTextColor);

				// Captured as final, so each row's click listener keeps its own value after the
				// cursor moves on.
				final String aPackage = aAppStatsCurror.getString(1);

				// Detail mode shows column 0, the name that may be cut short; the short layout
				// shows column 1.
				if (prefs.getBoolean("MenuAppDetail", false)) {
					currentTextView.setText(aAppStatsCurror.getString(0));
				} else {
					currentTextView.setText(aAppStatsCurror.getString(1));
				}

				currentTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils.openAppDetails(context, aPackage,
								tag, true);
					}
				});

				if (prefs.getBoolean("MenuAppDetail", false)) {
					currentTextView = (TextView) currentView
							.findViewById(R.id.tv2);
					currentTextView.setTextColor(detailTextColor);
					currentTextView.setText(aAppStatsCurror.getString(2));

					// Tapping the download cell shows a long toast joined from the eight
					// SizeInformation strings with line breaks.
					currentTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast toast = Toast.makeText(context, context
									.getResources().getString(
											R.string.SizeInformation1)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation2)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation3)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation4)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation5)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation6)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation7)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation8),
									Toast.LENGTH_LONG);
							toast.setGravity(0, 0, 0);
							toast.show();
						}
					});
				}

				if (prefs.getBoolean("MenuAppDetail", false)) {
					currentTextView = (TextView) currentView
							.findViewById(R.id.tv3);
					currentTextView.setTextColor(detailTextColor);
					currentTextView.setText(aAppStatsCurror.getString(3));

					// The upload cell shows the same toast as the download cell.
					currentTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Toast toast = Toast.makeText(context, context
									.getResources().getString(
											R.string.SizeInformation1)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation2)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation3)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation4)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation5)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation6)
									+ "\n\r\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation7)
									+ "\n\r"
									+ context.getResources().getString(
											R.string.SizeInformation8),
									Toast.LENGTH_LONG);
							toast.setGravity(0, 0, 0);
							toast.show();
						}
					});
				}

				currentTextView = (TextView) currentView.findViewById(R.id.tv4);
				currentTextView.setTextColor(detailTextColor);
				currentTextView.setText(aAppStatsCurror.getString(4));

				// Tapping a total asks for confirmation: Yes clears the stats table through the
				// captured instance and refreshes, and No only closes the dialog.
				currentTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder mBuilder = new AlertDialog.Builder(
								context);
						mBuilder.setTitle(getResources().getString(
								R.string.DialogClearLog));
						mBuilder.setMessage(getResources().getString(
								R.string.DialogClearLog2));
						mBuilder.setPositiveButton(
								getResources().getString(R.string.Yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
										aAppStatsQuery.clear();
										refreshData();
									}
								});
						mBuilder.setNegativeButton(
								getResources().getString(R.string.No),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,
											int which) {
									}
								});
						Dialog dialog = mBuilder.create();
						// A touch outside the dialog also closes it, with the same effect as No.
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}
				});
			}
			aAppStatsCurror.close();
			aAppStatsQuery.close();
			// aHasData is false only when fetchAll gave no rows; a two-line message then takes the
			// list's place.
			if (!aHasData) {
				currentView = LayoutInflater.from(context).inflate(
						R.layout.dialog_text_inflater_1, null);
				middleContainer.addView(currentView);
				currentTextView = (TextView) currentView.findViewById(R.id.tv);
				currentTextView.setTextColor(emptyTextColor);
				currentTextView.setText(getResources().getString(
						R.string.StatsNotAvailable1)
						+ "\n"
						+ getResources().getString(R.string.StatsNotAvailable2));
			}
			// Must come after the removeAllViews calls above, because this is the only place where
			// the bottom bar is added again.
			setupPeriodButtons();
		} catch (Exception e) {
			// An error anywhere in building the list is logged under ".DataShow"; the views added
			// before it stay on screen.
			Analytics.logError(context, tag + ".DataShow", e.toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The data is reloaded on every start, including a return from another screen, so the list
	 * includes usage recorded in the meantime. Tracking starts only when FlavorCheck reports that
	 * it is not disabled.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		//if ad is not disabled
		if (!FlavorCheck.isTrackingDisabled(context)) {
			EasyTracker.getInstance(context).activityStart(this);
		}
		refreshData();
	}

	/**
	 * Stops tracking under the same condition as onStart, so activityStart and activityStop stay
	 * paired.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		//if ad is not disabled
		if (!FlavorCheck.isTrackingDisabled(context)) {
			EasyTracker.getInstance(context).activityStop(this);
		}
	}
}
