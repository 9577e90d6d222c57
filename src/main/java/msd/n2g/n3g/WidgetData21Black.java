/*
 * Home-screen widget that shows data-usage figures in two columns and a percentage bar of eleven
 * image cells. onUpdate and every received broadcast both lead to updateWidget. updateWidget
 * builds one RemoteViews, sets a tap to open LocalActivities, fills the figures from
 * ColorDefaults.getStatisticValues and DataUsageUtils.roundFloat, and pushes the result to all
 * instances in one call. The right column and the bar are filled only when the peim preference is
 * on; otherwise the right column shows a fixed label. The preferences Statistic,
 * firstDayForStatistic and limitPercent decide what is drawn.
 */
package msd.n2g.n3g;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;

public class WidgetData21Black extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateWidget(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * super.onReceive dispatches standard widget actions, such as update, to onUpdate; the redraw
	 * below then runs for every intent this receiver gets, whatever its action.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		ComponentName thisWidget = new ComponentName(context,
				WidgetData21Black.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Looks up the ids of all placed instances of this provider, since an arbitrary broadcast
		// carries none.
		int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);
		// With no instances placed, the array is empty and nothing is drawn.
		if (appWidgetIds != null && appWidgetIds.length > 0) {
			updateWidget(context, AppWidgetManager.getInstance(context),
					appWidgetIds);
		}
	}

	/**
	 * Every call starts from a fresh layout, so any view not set here shows the layout's own
	 * default.
	 */
	public void updateWidget(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_data_21_black);
		Intent intent = new Intent(context, LocalActivities.class);
		// Request code 110 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with the
		// same code, so the tap target is rebuilt on each redraw.
		updateViews.setOnClickPendingIntent(R.id.WidgetData21B,
				PendingIntent.getActivity(context, 110, intent,
						PendingIntent.FLAG_CANCEL_CURRENT));
		final SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Figures are filled only when the platform reports traffic counters and Statistic
		// (default true) is on. Otherwise the views keep their layout defaults, but the tap
		// handler is still applied at the end.
		if (TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED
				&& defaultSharedPreferences.getBoolean("Statistic", true)) {
			// prepare helper
			ColorDefaults helper = new ColorDefaults();
			// usage variables
			float[] usageStats;
			// These four values are reused for both columns; each getStatisticValues call
			// overwrites them.
			float daily;
			float dailyown;
			float monthly;
			float monthlyown;
			// define platform
			final int sdkVersion = Build.VERSION.SDK_INT;
			// first day of the statistic period
			final int firstDay = defaultSharedPreferences.getInt(
					"firstDayForStatistic", 1);
			// today statistic row
			usageStats = helper.getStatisticValues(context, 1, firstDay);
			daily = usageStats[0];
			dailyown = usageStats[1];
			monthly = usageStats[2];
			monthlyown = usageStats[3];
			// tv2l shows daily plus dailyown rounded to one decimal, and tv3l shows monthly plus
			// monthlyown minus that same sum. Example: daily 10, dailyown 2.5, monthly 100 and
			// monthlyown 20 give 12.5 and 107.5 before formatBytes.
			updateViews.setTextViewText(R.id.tv2l, helper
					.formatBytes(DataUsageUtils.roundFloat(dailyown + daily, 1)));
			updateViews.setTextViewText(R.id.tv3l, helper.formatBytes(DataUsageUtils.roundFloat(
					monthlyown + monthly - (daily + dailyown), 1)));
			// month statistic row
			if (defaultSharedPreferences.getBoolean("peim", false)) {
				// The same two formulas now apply to the 30 period and fill tv2r and tv3r.
				usageStats = helper.getStatisticValues(context, 30, firstDay);
				daily = usageStats[0];
				dailyown = usageStats[1];
				monthly = usageStats[2];
				monthlyown = usageStats[3];
				updateViews.setTextViewText(R.id.tv2r, helper
						.formatBytes(DataUsageUtils.roundFloat(dailyown + daily, 1)));
				updateViews.setTextViewText(R.id.tv3r, helper.formatBytes(DataUsageUtils.roundFloat(
						monthlyown + monthly - (daily + dailyown), 1)));
				// reset the bars
				if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
					updateViews.setImageViewResource(R.id.iv000,
							R.drawable.widget_bottom_black_left);
					updateViews.setImageViewResource(R.id.iv100,
							R.drawable.widget_bottom_black_right);
				} else {
					updateViews.setImageViewResource(R.id.iv000,
							R.drawable.widget_bottom_black_right);
					updateViews.setImageViewResource(R.id.iv100,
							R.drawable.widget_bottom_black_left);
				}
				// All nine middle cells are set to black first, so each redraw starts from an
				// empty bar before any cell is colored.
				updateViews.setImageViewResource(R.id.iv010,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv020,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv030,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv040,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv050,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv060,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv070,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv080,
						R.drawable.widget_bottom_black_center);
				updateViews.setImageViewResource(R.id.iv090,
						R.drawable.widget_bottom_black_center);
				// percentage for limit
				int result = defaultSharedPreferences.getInt("limitPercent", 0);
				if (defaultSharedPreferences.getBoolean("Statistic", true)
						&& result > 0) {
					// Choices 1 to 5 select green, blue, purple, red and orange drawables; any
					// other value leaves the bar black.
					int colorChoice = helper.getColorIndex(context);
					if (colorChoice == 1) {
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							// iv000 is colored whenever this block runs, because result > 0 is
							// already required above; iv100 needs 100 or more.
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_green_left);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_green_right);
						} else {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_green_right);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_green_left);
						}
						// iv010 lights at 10, iv020 at 20, and so on up to iv090 at 90. Example:
						// result 45 colors iv000 and iv010 to iv040, while iv050 to iv090 and
						// iv100 stay black; 100 or more colors all eleven cells.
						if (result >= 10)
							updateViews.setImageViewResource(R.id.iv010,
									R.drawable.widget_bottom_green_center);
						if (result >= 20)
							updateViews.setImageViewResource(R.id.iv020,
									R.drawable.widget_bottom_green_center);
						if (result >= 30)
							updateViews.setImageViewResource(R.id.iv030,
									R.drawable.widget_bottom_green_center);
						if (result >= 40)
							updateViews.setImageViewResource(R.id.iv040,
									R.drawable.widget_bottom_green_center);
						if (result >= 50)
							updateViews.setImageViewResource(R.id.iv050,
									R.drawable.widget_bottom_green_center);
						if (result >= 60)
							updateViews.setImageViewResource(R.id.iv060,
									R.drawable.widget_bottom_green_center);
						if (result >= 70)
							updateViews.setImageViewResource(R.id.iv070,
									R.drawable.widget_bottom_green_center);
						if (result >= 80)
							updateViews.setImageViewResource(R.id.iv080,
									R.drawable.widget_bottom_green_center);
						if (result >= 90)
							updateViews.setImageViewResource(R.id.iv090,
									R.drawable.widget_bottom_green_center);
					} else if (colorChoice == 2) {
						// Same thresholds and end-cell swap as the green branch, using blue
						// drawables.
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_blue_left);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_blue_right);
						} else {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_blue_right);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_blue_left);
						}
						if (result >= 10)
							updateViews.setImageViewResource(R.id.iv010,
									R.drawable.widget_bottom_blue_center);
						if (result >= 20)
							updateViews.setImageViewResource(R.id.iv020,
									R.drawable.widget_bottom_blue_center);
						if (result >= 30)
							updateViews.setImageViewResource(R.id.iv030,
									R.drawable.widget_bottom_blue_center);
						if (result >= 40)
							updateViews.setImageViewResource(R.id.iv040,
									R.drawable.widget_bottom_blue_center);
						if (result >= 50)
							updateViews.setImageViewResource(R.id.iv050,
									R.drawable.widget_bottom_blue_center);
						if (result >= 60)
							updateViews.setImageViewResource(R.id.iv060,
									R.drawable.widget_bottom_blue_center);
						if (result >= 70)
							updateViews.setImageViewResource(R.id.iv070,
									R.drawable.widget_bottom_blue_center);
						if (result >= 80)
							updateViews.setImageViewResource(R.id.iv080,
									R.drawable.widget_bottom_blue_center);
						if (result >= 90)
							updateViews.setImageViewResource(R.id.iv090,
									R.drawable.widget_bottom_blue_center);
					} else if (colorChoice == 3) {
						// Same thresholds and end-cell swap, using purple drawables.
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_purple_left);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_purple_right);
						} else {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_purple_right);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_purple_left);
						}
						if (result >= 10)
							updateViews.setImageViewResource(R.id.iv010,
									R.drawable.widget_bottom_purple_center);
						if (result >= 20)
							updateViews.setImageViewResource(R.id.iv020,
									R.drawable.widget_bottom_purple_center);
						if (result >= 30)
							updateViews.setImageViewResource(R.id.iv030,
									R.drawable.widget_bottom_purple_center);
						if (result >= 40)
							updateViews.setImageViewResource(R.id.iv040,
									R.drawable.widget_bottom_purple_center);
						if (result >= 50)
							updateViews.setImageViewResource(R.id.iv050,
									R.drawable.widget_bottom_purple_center);
						if (result >= 60)
							updateViews.setImageViewResource(R.id.iv060,
									R.drawable.widget_bottom_purple_center);
						if (result >= 70)
							updateViews.setImageViewResource(R.id.iv070,
									R.drawable.widget_bottom_purple_center);
						if (result >= 80)
							updateViews.setImageViewResource(R.id.iv080,
									R.drawable.widget_bottom_purple_center);
						if (result >= 90)
							updateViews.setImageViewResource(R.id.iv090,
									R.drawable.widget_bottom_purple_center);
					} else if (colorChoice == 4) {
						// Same thresholds and end-cell swap, using red drawables.
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_red_left);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_red_right);
						} else {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_red_right);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_red_left);
						}
						if (result >= 10)
							updateViews.setImageViewResource(R.id.iv010,
									R.drawable.widget_bottom_red_center);
						if (result >= 20)
							updateViews.setImageViewResource(R.id.iv020,
									R.drawable.widget_bottom_red_center);
						if (result >= 30)
							updateViews.setImageViewResource(R.id.iv030,
									R.drawable.widget_bottom_red_center);
						if (result >= 40)
							updateViews.setImageViewResource(R.id.iv040,
									R.drawable.widget_bottom_red_center);
						if (result >= 50)
							updateViews.setImageViewResource(R.id.iv050,
									R.drawable.widget_bottom_red_center);
						if (result >= 60)
							updateViews.setImageViewResource(R.id.iv060,
									R.drawable.widget_bottom_red_center);
						if (result >= 70)
							updateViews.setImageViewResource(R.id.iv070,
									R.drawable.widget_bottom_red_center);
						if (result >= 80)
							updateViews.setImageViewResource(R.id.iv080,
									R.drawable.widget_bottom_red_center);
						if (result >= 90)
							updateViews.setImageViewResource(R.id.iv090,
									R.drawable.widget_bottom_red_center);
					} else if (colorChoice == 5) {
						// Same thresholds and end-cell swap, using orange drawables.
						if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_orange_left);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_orange_right);
						} else {
							if (result > 0)
								updateViews.setImageViewResource(R.id.iv000,
										R.drawable.widget_bottom_orange_right);
							if (result >= 100)
								updateViews.setImageViewResource(R.id.iv100,
										R.drawable.widget_bottom_orange_left);
						}
						if (result >= 10)
							updateViews.setImageViewResource(R.id.iv010,
									R.drawable.widget_bottom_orange_center);
						if (result >= 20)
							updateViews.setImageViewResource(R.id.iv020,
									R.drawable.widget_bottom_orange_center);
						if (result >= 30)
							updateViews.setImageViewResource(R.id.iv030,
									R.drawable.widget_bottom_orange_center);
						if (result >= 40)
							updateViews.setImageViewResource(R.id.iv040,
									R.drawable.widget_bottom_orange_center);
						if (result >= 50)
							updateViews.setImageViewResource(R.id.iv050,
									R.drawable.widget_bottom_orange_center);
						if (result >= 60)
							updateViews.setImageViewResource(R.id.iv060,
									R.drawable.widget_bottom_orange_center);
						if (result >= 70)
							updateViews.setImageViewResource(R.id.iv070,
									R.drawable.widget_bottom_orange_center);
						if (result >= 80)
							updateViews.setImageViewResource(R.id.iv080,
									R.drawable.widget_bottom_orange_center);
						if (result >= 90)
							updateViews.setImageViewResource(R.id.iv090,
									R.drawable.widget_bottom_orange_center);
					}
				}
			} else {
				// Without peim the right column shows the fixed text Premium while the left column
				// still holds real figures, and the bar cells keep their layout defaults.
				updateViews.setTextViewText(R.id.tv2r, "Premium");
				updateViews.setTextViewText(R.id.tv3r, "Premium");
			}
		}
		// One call applies the same views to every id passed in. It runs even when the figures
		// were skipped, so the tap handler is installed on every redraw.
		appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
	}

}
