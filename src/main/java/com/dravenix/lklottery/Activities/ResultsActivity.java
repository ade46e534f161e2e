/*
 * Shows one day's lottery results, lets the user fetch another day's results, and downloads or
 * opens that day's results PDF. On start, unless the local time is between 21:30 and 22:15, the
 * latest results are requested. That answer goes through versionCheck(), which may also request
 * app-version info, before showAvailableLottery() rebuilds the container with one view per lottery
 * present. A date chosen in the picker goes through search(), which fetches that date and renders
 * it the same way. Downloads run in DownloadService and report back through a local broadcast; a
 * few shared fields carry the download state between the button, the receiver, the permission
 * callback and the back key.
 */
package com.dravenix.lklottery.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravenix.lklottery.Api.ApiService;
import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.DailyResults;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.Download;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.ResultsPDF;
import com.dravenix.lklottery.Models.Events.OnViewExpanded;
import com.dravenix.lklottery.Models.Versioning.AppVersionInfo;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Util.DatePickerFragment;
import com.dravenix.lklottery.Util.DownloadService;
import com.dravenix.lklottery.Util.NetworkManager;
import com.dravenix.lklottery.Util.PdfManager;
import com.dravenix.lklottery.Util.PopupFactory;
import com.dravenix.lklottery.Views.TicketViewCreator;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsActivity extends BaseAdvertisementActivity implements DatePickerDialog.OnDateSetListener {
	/**
	 * Request codes passed to requestPermissions(); onRequestPermissionsResult() switches on them
	 * to decide whether to open the PDF or start the download.
	 */
	public static final int PERMISSION_REQUEST_CODE_READ = 1;
	public static final int PERMISSION_REQUEST_CODE_WRITE = 2;

	/**
	 * Internal keys that select which storage permission checkPermission() and requestPermission()
	 * deal with.
	 */
	public static final String PERMISSION_TYPE_READ = "read_permission";
	public static final String PERMISSION_TYPE_WRITE = "write_permission";
	/**
	 * Folder inside the public Downloads directory where result sheets are looked up by file name;
	 * it ends with a slash so a file name can be appended directly, as the download-complete
	 * message does.
	 */
	public static final String pdfPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LK_Lottery/";
	/**
	 * Broadcast action the progress receiver is registered for.
	 */
	public static final String MESSAGE_PROGRESS = "message_progress";
	/**
	 * Static flag shared by every instance: reset to false just before a download starts and set
	 * to true when the user confirms cancelling from the back key.
	 */
	public static boolean cancelDownload;
	/**
	 * True when the sheet for the shown day already exists on disk; the PDF button then opens the
	 * file instead of downloading it.
	 */
	private boolean fileAlreadyDownloaded;
	private String pdfURL;

	/**
	 * Handles to the "UPDATE" preferences; showUpdatePopUp() reads the "saw" key from them.
	 */
	private SharedPreferences.Editor editorSaw;
	private SharedPreferences updateSaw;
	private boolean versionAvailable;
	private String versionInfo;

	private LinearLayout mProgressView, mDayLayout, mContainerLayout;
	private TextView mDayText, mDateText, mDownloadPath, mDownloadProgress;
	private ProgressBar mProgressBar;
	private NestedScrollView mScrollView;

	private Button btnDownloadPDF;
	private CardView pdfLayout;
	private Calendar mLastSearchedDate;

	//progress dialog
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog progressDialog;
	private TextView mTextMessage;

	/**
	 * Elapsed-realtime of the last accepted date-search tap, used to ignore repeated taps within
	 * one second.
	 */
	private long mLastClickTime = 0;
	// The request in flight, cancelled in onDestroy() so its answer reaches no destroyed screen.
	private Call<DailyResults> resultsCall;
	private Call<AppVersionInfo> versionCall;

	private SimpleDateFormat mDayOfTheWeekFormat;
	private Tracker mTracker;
	private Toolbar topToolBar;

	/**
	 * True while the screen shows the automatically fetched latest results; search() clears it, so
	 * a missing PDF is then reported as unavailable rather than awaited.
	 */
	private boolean latest;
	/**
	 * True when the PDF button should start a download: set when the sheet is ready but not yet
	 * saved, and set again after a failed download.
	 */
	private boolean downloadFile;
	/**
	 * True while a download is in progress; it blocks date searches and makes the back key ask to
	 * cancel instead of leaving.
	 */
	private boolean not_touchable;

	private SharedPreferences downloadResultSheet;
	private String lang;
	/**
	 * File of the current day's sheet, set as a side effect of checkFileAlreadyDownloaded(); both
	 * the button and the read-permission callback open this file.
	 */
	private File file;
	private TicketViewCreator mViewCreator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// lang stays null when the intent carries no extras, and that value is passed to every
			// API call.
			lang = extras.getString("lang");
		}

		// initComponents() may already start the results request, so the views must be bound
		// before it runs.
		initComponents();
		loadAdvertisements();
		// Registration lets the @Subscribe methods below receive ad and view-expansion events;
		// onDestroy() unregisters.
		EventBus.getDefault().register(this);

		LKLotteryApplication application = (LKLotteryApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.enableAutoActivityTracking(true);
	}

	private void initComponents() {

		// Application-context preferences, so the "saw" flag is shared beyond this activity
		// instance.
		updateSaw = getApplicationContext().getSharedPreferences("UPDATE", Context.MODE_PRIVATE);
		editorSaw = updateSaw.edit();

		topToolBar = findViewById(R.id.top_tool_bar);
		mDateText = topToolBar.findViewById(R.id.date_text);

		setSupportActionBar(topToolBar);
		// The title is cleared because the toolbar shows the date text view instead.
		getSupportActionBar().setTitle(null);

		mContainerLayout = findViewById(R.id.container);
		mScrollView = findViewById(R.id.scrollView);
		mDayLayout = findViewById(R.id.day_layout);
		mDayText = findViewById(R.id.day_text);

		pdfLayout = findViewById(R.id.pdf_download_layout);
		pdfLayout.setVisibility(View.GONE);
		btnDownloadPDF = findViewById(R.id.buttonPdf);
		mProgressView = findViewById(R.id.progressView);
		mProgressBar = findViewById(R.id.progress);
		mDownloadProgress = findViewById(R.id.download_progress_text);
		mDownloadPath = findViewById(R.id.download_path);

		mDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Debounce: the tap counts only if at least 1000 ms passed since the last accepted
				// one and no download is running. For example, taps at 5000 ms and 5600 ms open
				// the picker once.
				if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000 && !not_touchable) {
					mLastClickTime = SystemClock.elapsedRealtime();
					showSearchView();
				}
			}
		});

		// The formatted date is also compared as text in showTodayOrYesterday(), so both places
		// must use this same pattern.
		mDayOfTheWeekFormat = new SimpleDateFormat("yyyy-MM-dd  |  EEEE", Locale.getDefault());

		latest = true;

		// Outside the 21:30–22:15 window the latest results are fetched. Inside it, only the
		// option to view yesterday's results is offered.
		if (validateCurrentTime(false)) {
			updateResults();
		} else {
			showYesterdaysResultsOption();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.search:
				// Same one-second debounce and download guard as the date text; returning false
				// when a tap is ignored leaves the menu item unhandled.
				if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000 && !not_touchable) {
					mLastClickTime = SystemClock.elapsedRealtime();
					showSearchView();
					return true;
				}
				return false;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	private void updateResults() {
		// The progress dialog is not hidden here on success, because versionCheck() or the
		// follow-up version request hides it once rendering can begin.
		ShowProgressDialog(getString(R.string.fetching_results));
		resultsCall = ApiService.getInstance().getDailyResults(lang);
		resultsCall.enqueue(new Callback<DailyResults>() {
			@Override
			public void onResponse(Call<DailyResults> call, Response<DailyResults> response) {
				versionCheck(response.body());
			}

			@Override
			public void onFailure(Call<DailyResults> call, Throwable t) {
				HideProgressDialog();
				// A call cancelled in onDestroy() ends here too, and it must not raise a retry
				// popup on a closing screen.
				if (call.isCanceled()) {
					return;
				}
				AlertDialog alertDialog = PopupFactory.GetNetworkErrorPopup(ResultsActivity.this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retrying re-enters this method, which shows a new progress dialog and
						// issues a fresh request.
						updateResults();
					}
				});
				alertDialog.show();
			}
		});
	}

	//	Show progress dialog
	public void ShowProgressDialog(String message) {
		// Each call builds and shows a new non-cancelable dialog and stores it in progressDialog,
		// so HideProgressDialog() can only dismiss the most recent one.
		dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.fragment_progress_dialog, null);

		dialogBuilder.setView(dialogView);
		dialogBuilder.setCancelable(false);

		mTextMessage = dialogView.findViewById(R.id.txtMessage);
		mTextMessage.setText(message);

		progressDialog = dialogBuilder.create();
		progressDialog.show();
	}

	//	Hide progress dialog
	public void HideProgressDialog() {
		// Safe to call repeatedly, or before any dialog has been shown, because of the null and
		// showing checks.
		if ((progressDialog != null) && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	//	Update UI when results are not available (Between 9.30PM to 10.15PM) and show yesterdays results option.
	private void showYesterdaysResultsOption() {
		View view = getLayoutInflater().inflate(R.layout.results_by_ten_fifteen_pm, null);
		view.findViewById(R.id.yesterdays_results).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar yesterday = Calendar.getInstance();
				// Calendar is lenient by default, so subtracting a day on the 1st rolls back to
				// the last day of the previous month.
				yesterday.set(Calendar.DAY_OF_MONTH, yesterday.get(Calendar.DAY_OF_MONTH) - 1);
				String yesterday_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(yesterday.getTime());
				// Going through search() marks the screen as not latest and fetches the
				// date-specific results.
				search(yesterday_date);
			}
		});
		mContainerLayout.addView(view);
		String todayAsString = mDayOfTheWeekFormat.format(Calendar.getInstance().getTime());
		// This text is not upper-cased, unlike the text showAvailableLottery() sets.
		mDateText.setText(todayAsString);
	}

	//	Check date is today or yesterday and show in the Week of the day bar
	private void showTodayOrYesterday() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		String yesterdayAsString = mDayOfTheWeekFormat.format(yesterday.getTime());

		Calendar today = Calendar.getInstance();
		String todayAsString = mDayOfTheWeekFormat.format(today.getTime());

		// mDateText holds the upper-cased date from showAvailableLottery(), so the computed
		// strings are upper-cased before comparing. A match picks the "today" or "yesterday"
		// label; otherwise the date text itself is shown.
		if (todayAsString.toUpperCase().equals(mDateText.getText().toString())) {
			mDayText.setText(getResources().getString(R.string.str_today));
		} else if (yesterdayAsString.toUpperCase().equals(mDateText.getText().toString())) {
			mDayText.setText(getResources().getString(R.string.str_yesterday));
		} else {
			mDayText.setText(mDateText.getText().toString());
		}
	}

	//	Verify current time is outside the window between 9.30PM and the cut-off time
	private boolean validateCurrentTime(boolean insertedDate) {
		// set(0, 0, 0, h, m) moves all three calendars to the same placeholder date while keeping
		// their hour and minute, so only the time of day is compared.
		Calendar nineThirtyPm = Calendar.getInstance();
		nineThirtyPm.set(0, 0, 0, 21, 30);

		Calendar cutOffTime = Calendar.getInstance();
		// With insertedDate true the window ends at 22:30, the limit used for the PDF-awaiting
		// state; false gives the 22:15 limit used for fetching results.
		if (insertedDate) {
			cutOffTime.set(0, 0, 0, 22, 30);
		} else {
			cutOffTime.set(0, 0, 0, 22, 15);
		}

		Calendar actualTime = Calendar.getInstance();
		actualTime.set(0, 0, 0);

		// Returns false only strictly after 21:30 and before the cut-off. For example, 21:45 gives
		// false; 21:00 or 22:20 gives true with the 22:15 cut-off.
		return !actualTime.after(nineThirtyPm) || !actualTime.before(cutOffTime);
	}

	//	Version check
	private void versionCheck(DailyResults results) {
		if (results != null) {
			// The server's latest version and the installed versionCode are compared as integers,
			// so "12" counts as newer than "9".
			// An answer without daily results goes straight to showAvailableLottery(), which shows
			// the not-available view.
			if (results.getResults() != null && Integer.parseInt(results.getResults().getOtherData().getLatestVersion()) > Integer.parseInt(getCurrentVersion())) {
				checkNewAppVersion(results);
			} else {
				HideProgressDialog();
				showAvailableLottery(results);
			}
		} else {
			// No body (an error status): nothing to show, but the screen must not stay blocked.
			HideProgressDialog();
		}
	}

	/**
	 * Falls back to code 1 if the package lookup fails, and returns it as a string for the integer
	 * comparison in versionCheck().
	 */
	private String getCurrentVersion() { //get current version code
		int currentcode = 1;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentcode = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(currentcode);
	}

	/**
	 * The results are held here and rendered only after the version request finishes, so the
	 * update card can appear above the tickets.
	 */
	private void checkNewAppVersion(final DailyResults results) {
		versionCall = ApiService.getInstance().checkNewVersionInfo(lang);
		versionCall.enqueue(new Callback<AppVersionInfo>() {
			@Override
			public void onResponse(Call<AppVersionInfo> call, Response<AppVersionInfo> response) {
				// versionAvailable must be set before showAvailableLottery(), because
				// showUpdateCard() reads it while the container is rebuilt.
				handleVersionResponse(response.body());
				HideProgressDialog();
				showAvailableLottery(results);
				showUpdatePopUp();
			}

			@Override
			public void onFailure(Call<AppVersionInfo> call, Throwable t) {
				HideProgressDialog();
				// On failure versionAvailable keeps its previous value, so no update card or popup
				// is triggered by this path.
				if (call.isCanceled()) {
					return;
				}
				showAvailableLottery(results);
			}
		});
	}

	/**
	 * Any non-null body counts as an available update, and its text is kept for the update popup
	 * and card.
	 */
	private void handleVersionResponse(AppVersionInfo body) {
		if (body != null) {
			versionAvailable = true;
			versionInfo = body.getVersionInfo();

		} else {
			versionAvailable = false;

		}
	}

	//	Show update PopUp
	private void showUpdatePopUp() {
		// The popup is posted 400 ms later only when the "saw" key is absent; if the key exists,
		// nothing is shown whatever its value.
		if (versionAvailable) {
			// check if this pop up has seen immediately after app update
			if (updateSaw.contains("saw")) {
				if (updateSaw.getString("saw", "").equals("yes")) {
					return;
				}
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						PopupFactory.GetNewVersionPopup(ResultsActivity.this, versionInfo).show();
					}
				}, 400);
			}
		}
	}

	//	Show update card only when new version available
	private void showUpdateCard() {
		// The update card is appended to the container right after it is cleared, so it sits above
		// the lottery views added later.
		if (versionAvailable) {
			final LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View newUpdateView = inflater.inflate(R.layout.new_update_view, null);
			mContainerLayout.addView(newUpdateView);
			newUpdateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PopupFactory.GetNewVersionPopup(ResultsActivity.this, versionInfo).show();
				}
			});
		}
	}

	/**
	 * Decides the PDF button's state. A saved file shows Open. A ready sheet, with downloads
	 * allowed, shows Download and registers the progress receiver. Otherwise the button shows
	 * Awaiting, while the latest results are shown between 21:30 and 22:30, or Unavailable. The
	 * click handler below follows the same order.
	 */
	private void showPDFDownloadButton(final ResultsPDF resultsPDF) {
		downloadResultSheet = getSharedPreferences("RESULT", Context.MODE_PRIVATE);
		// The "download" preference of "RESULT" defaults to true; when false the card stays hidden
		// and no download is offered.
		boolean download = downloadResultSheet.getBoolean("download", true);
		if (download && pdfLayout.getVisibility() == View.GONE) {
			pdfLayout.setVisibility(View.VISIBLE);
		}

		// Clears progress left over from another date before the state is worked out again.
		mProgressBar.setProgress(0);
		mDownloadProgress.setText("");
		mDownloadPath.setText("");
		btnDownloadPDF.setTextColor(getResources().getColor(R.color.lottery_header_light));
		mProgressView.setVisibility(View.GONE);
		mDownloadPath.setVisibility(View.GONE);

		boolean isPDFReady = resultsPDF.isResultsPDFReady();
		pdfURL = resultsPDF.getResultPDFUrl();

		if (pdfURL != null) {
			String fileName = getFileName(pdfURL);
			// Besides returning existence, this call sets the file field that the Open action uses
			// later.
			fileAlreadyDownloaded = checkFileAlreadyDownloaded(fileName);
		} else {
			fileAlreadyDownloaded = false;
		}

		if (fileAlreadyDownloaded) {
			btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_downloaded));
			btnDownloadPDF.setText(getResources().getString(R.string.open_pdf));
			downloadFile = false;
		} else {
			btnDownloadPDF.setText(getResources().getString(R.string.download_pdf));
			if (download && isPDFReady) {
				btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_available));
				registerReceiver();
				downloadFile = true;
			} else {
				// Bitwise & on booleans evaluates both sides, but the result equals a logical and
				// here.
				if (latest & !validateCurrentTime(true)) { //Waiting for result sheet
					btnDownloadPDF.setText(getResources().getString(R.string.await_pdf));
					btnDownloadPDF.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
					btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_waiting));
				} else {  //Unavailable for result sheet
					btnDownloadPDF.setText(getResources().getString(R.string.no_pdf));
					btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_not_available));
				}
				downloadFile = false;
			}
		}

		btnDownloadPDF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fileAlreadyDownloaded) {
					// The permission check may defer opening to onRequestPermissionsResult(),
					// which uses the same file field.
					checkReadPermission(file);
				} else if (downloadFile) {
					checkNetworkAndConfirm();
				} else if (latest & !validateCurrentTime(true)) { //Result sheet has not been uploaded
					noPDFDialog(getResources().getString(R.string.await_pdf_des));

				} else { //Could not find the pdf file to download
					noPDFDialog(getResources().getString(R.string.no_pdf_des));

				}
			}
		});
	}

	//	No result pdf for Download
	private void noPDFDialog(String msg) {
		new AlertDialog.Builder(ResultsActivity.this)
				.setMessage(msg)
				.setCancelable(true)
				.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					// An empty handler: the button only dismisses the dialog.
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create()
				.show();
	}

	//	Check network is available
	private void checkNetworkAndConfirm() {
		// Without a connection the error popup's button re-runs this check, so the user can retry
		// until a connection appears.
		if (NetworkManager.isNetworkConnected(ResultsActivity.this)) {
			confirmDownload();
		} else {
			PopupFactory.GetNetworkErrorPopup(ResultsActivity.this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					checkNetworkAndConfirm();
				}
			}).show();
		}
	}

	private void confirmDownload() {
		new AlertDialog.Builder(ResultsActivity.this)
				.setTitle(getResources().getString(R.string.download_dialog_title))
				.setMessage(getResources().getString(R.string.download_dialog_message))
				.setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.download_dialog_no), null)
				.setPositiveButton(getResources().getString(R.string.download_dialog_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Flags are set before the permission check so the UI is locked even while
						// the permission prompt is open; the receiver clears not_touchable when
						// the download finishes or fails.
						mProgressView.setVisibility(View.VISIBLE);
						not_touchable = true;
						cancelDownload = false;
						checkWritePermission();
					}
				}).create().show();
	}

	private boolean checkFileAlreadyDownloaded(String fileName) {
		boolean isFileExist = false;
		try {
			// Only the trailing file name of the URL is looked up inside pdfPath. For example,
			// "dir/results.pdf" is checked as pdfPath + "results.pdf".
			File path = new File(pdfPath);
			file = new File(path, fileName);
			isFileExist = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isFileExist;
	}

	private String getFileName(String fileName) {
		// Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
		// string is returned; a null input returns null.
		return fileName != null ? fileName.substring(fileName.lastIndexOf("/") + 1,
				fileName.length()) : null;

	}

	//	Check Read/write permissions
	private void checkReadPermission(File file) {
		if (checkPermission(PERMISSION_TYPE_READ)) {
			// open pdf viewer
			PdfManager pdfManager = new PdfManager(this);
			pdfManager.openResultsPdf(file);
		} else {
			requestPermission(PERMISSION_TYPE_READ);
		}
	}

	private void checkWritePermission() {
		if (checkPermission(PERMISSION_TYPE_WRITE)) {
			downloadResultsPDF();
		} else {
			requestPermission(PERMISSION_TYPE_WRITE);
		}
	}

	//	File download
	private void downloadResultsPDF() {
		Intent intent = new Intent(ResultsActivity.this, DownloadService.class);
		//Give url to the service
		intent.putExtra("url", pdfURL);
		// The button is hidden while the service runs; the receiver shows it again at 100% or on
		// failure.
		startService(intent);
		btnDownloadPDF.setVisibility(View.GONE);
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MESSAGE_PROGRESS);
		// Registered through LocalBroadcastManager, so only broadcasts from inside this app reach
		// it; onDestroy() unregisters it.
		LocalBroadcastManager.getInstance(ResultsActivity.this).registerReceiver(broadcastReceiver, intentFilter);
	}

	//	Progress receiver for download
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Progress 100 means the download finished, -99 means it failed, and any other value
			// is shown as a running percentage.
			if (intent.getAction().equals(MESSAGE_PROGRESS)) {
				Download download = intent.getParcelableExtra("download");
				mProgressBar.setProgress(download.getProgress());
				if (download.getProgress() == 100) {
					btnDownloadPDF.setText(getResources().getString(R.string.open_pdf));
					btnDownloadPDF.setVisibility(View.VISIBLE);
					btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_downloaded));
					mDownloadProgress.setText("100%");
					mDownloadPath.setText(getResources().getString(R.string.file) + ": " + pdfPath + getFileName(pdfURL));
					mDownloadPath.setVisibility(View.VISIBLE);

					downloadFile = false;
					// Marking the file as present switches the button to opening it without
					// another existence check.
					fileAlreadyDownloaded = true;
					not_touchable = false;
					// Scrolling is posted so it runs after layout has measured the newly visible
					// path text.
					mScrollView.post(new Runnable() {
						@Override
						public void run() {
							mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
						}
					});
				} else if (download.getProgress() == -99) {  //On download unsuccessful
					btnDownloadPDF.setText(getResources().getString(R.string.cancel_download));
					btnDownloadPDF.setVisibility(View.VISIBLE);
					btnDownloadPDF.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pdf_download_failed));
					mDownloadProgress.setText("");
					mProgressView.setVisibility(View.GONE);
					mDownloadPath.setVisibility(View.GONE);

					// The failed state sets downloadFile back to true, so the next tap starts a
					// new download.
					downloadFile = true;
					fileAlreadyDownloaded = false;
					not_touchable = false;
				} else {
					mDownloadProgress.setText(download.getProgress() + "%");
				}
			}
		}
	};

	private boolean checkPermission(String permission_type) {  //check permission
		boolean granted = false;
		// An unknown type counts as not granted.
		int result = PackageManager.PERMISSION_DENIED;
		// Only the two known keys map to a manifest permission.
		if (PERMISSION_TYPE_READ.equals(permission_type)) {
			result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		} else if (PERMISSION_TYPE_WRITE.equals(permission_type)) {
			result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (result == PackageManager.PERMISSION_GRANTED) {
			granted = true;
		}
		return granted;
	}

	private void requestPermission(String permission_type) {  //request permission
		if (PERMISSION_TYPE_READ.equals(permission_type)) {
			ActivityCompat.requestPermissions(ResultsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_READ);
		} else if (PERMISSION_TYPE_WRITE.equals(permission_type)) {
			ActivityCompat.requestPermissions(ResultsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_WRITE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE_READ: {
				// An empty grantResults array, as when the request is interrupted, is treated as a
				// denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// open pdf viewer
					PdfManager pdfManager = new PdfManager(this);
					pdfManager.openResultsPdf(file);
				} else {
					try {
						// The snackbar is wrapped in try/catch so a failure to show it cannot
						// escape the permission callback.
						Snackbar.make(findViewById(android.R.id.content), "Permission Denied, Please allow to proceed !", Snackbar.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}

			case PERMISSION_REQUEST_CODE_WRITE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Resumes the download that checkWritePermission() deferred when the
					// permission was missing.
					downloadResultsPDF();
				} else {
					try {
						Snackbar.make(findViewById(android.R.id.content), "Permission Denied, Please allow to proceed !", Snackbar.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	//	Show available lotteries list
	private void showAvailableLottery(DailyResults results) {
		// A null body, such as from an error response, leaves the current screen untouched.
		if (results != null) {
			// The view creator is built only when daily results exist, and it is used only under
			// the same condition further down.
			if (results.getResults() != null && results.getResults().getResults() != null) {
				mViewCreator = new TicketViewCreator(ResultsActivity.this, results);
			}
			// Every rendering starts from an empty container, so results, cards and not-available
			// views from an earlier date are dropped.
			mContainerLayout.removeAllViews();
			// Hidden until showPDFDownloadButton() shows it again for a day that has a sheet.
			pdfLayout.setVisibility(View.GONE);
			if (results.getResults() != null) {
				// The date label is upper-cased before showTodayOrYesterday() compares against it.
				String date = mDayOfTheWeekFormat.format(results.getDateOfResults());
				mDateText.setText(date.toUpperCase());
				showTodayOrYesterday();
			}

			if (results.getResults() != null && results.getResults().getResults() != null) {
				mViewCreator.setDataContext(results);

				//ad update card
				showUpdateCard();

				// The PDF card is set up only for days with results and a PDF entry; otherwise it
				// stays hidden from the step above.
				ResultsPDF resultsPDF = results.getResultsPDF();
				if (resultsPDF != null) {
					showPDFDownloadButton(resultsPDF);
				}

				// Each lottery present in the results adds its view in this fixed order; missing
				// lotteries are skipped.
				if (results.getAdaKotipathi() != null) {
					mContainerLayout.addView(mViewCreator.getAdaKotipathiView());
				}
				if (results.getDarudiriSampatha() != null) {
					mContainerLayout.addView(mViewCreator.getDarudiriSampathaView());
				}
				if (results.getDhanaNidhanaya() != null) {
					mContainerLayout.addView(mViewCreator.getDhanaNidhanayaView());
				}
				if (results.getGoviSetha() != null) {
					mContainerLayout.addView(mViewCreator.getGoviSethaView());
				}
				if (results.getHandahana() != null) {
					mContainerLayout.addView(mViewCreator.getHandahanaView());
				}
				if (results.getJathikaSampatha2() != null) {
					mContainerLayout.addView(mViewCreator.getJathikaSampatha2View());
				}
				if (results.getJathikaSampatha3() != null) {
					mContainerLayout.addView(mViewCreator.getJathikaSampatha3View());
				}
				if (results.getJayoda() != null) {
					mContainerLayout.addView(mViewCreator.getJayodaView());
				}
				if (results.getKapruka() != null) {
					mContainerLayout.addView(mViewCreator.getKaprukaView());
				}
				if (results.getKotipathiShanida() != null) {
					mContainerLayout.addView(mViewCreator.getKotipathiShanidaView());
				}
				if (results.getLagnaVasanawa() != null) {
					mContainerLayout.addView(mViewCreator.getLagnaVasanawaView());
				}
				if (results.getMahajanaSampatha() != null) {
					mContainerLayout.addView(mViewCreator.getMahajanaSampathaView());
				}
				if (results.getMegaPower() != null) {
					mContainerLayout.addView(mViewCreator.getMegaPowerView());
				}
				if (results.getNeeroga() != null) {
					mContainerLayout.addView(mViewCreator.getNeerogaView());
				}
				if (results.getNiyathaJaya() != null) {
					mContainerLayout.addView(mViewCreator.getNiyathaJayaView());
				}
				if (results.getSampathaLW() != null) {
					mContainerLayout.addView(mViewCreator.getSampathaLWView());
				}
				if (results.getSanwardanaVasanawa2() != null) {
					mContainerLayout.addView(mViewCreator.getSanwardanaVasanawa2View());
				}
				if (results.getSasiri() != null) {
					mContainerLayout.addView(mViewCreator.getSasiriView());
				}
				if (results.getSevana() != null) {
					mContainerLayout.addView(mViewCreator.getSevanaView());
				}
				if (results.getShanidaVasanawa() != null) {
					mContainerLayout.addView(mViewCreator.getShanidaVasanawaView());
				}
				if (results.getSuperBall() != null) {
					mContainerLayout.addView(mViewCreator.getSuperBallView());
				}
				if (results.getSupiriVasana2() != null) {
					mContainerLayout.addView(mViewCreator.getSupiriVasana2View());
				}
				if (results.getVasanaSampatha3() != null) {
					mContainerLayout.addView(mViewCreator.getVasanaSampatha3View());
				}

			} else {
				// Reached when the answer has no daily results, for example for a date with no
				// draws.
				View view = getLayoutInflater().inflate(R.layout.results_not_available, null);
				mContainerLayout.addView(view);
			}
		}
	}

	private void showSearchView() {
		// The latest selectable date is today after 22:15 and yesterday before it. For example, at
		// 21:00 the picker stops at yesterday; at 22:30 it allows today.
		Calendar lastDayToSearch = Calendar.getInstance();

		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String actualTime = formatter.format(date);

		Date reference = null;
		try {
			// Formatting and re-parsing with "HH:mm" drops the date, so the comparison with 22:15
			// uses only the time of day.
			reference = formatter.parse(formatter.format(date));
			Date cutOff = formatter.parse("22:15");
			if (reference.before(cutOff)) {
				lastDayToSearch.set(Calendar.DAY_OF_MONTH, lastDayToSearch.get(Calendar.DAY_OF_MONTH) - 1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The picker also gets the previous choice, so it can reopen on the last searched date.
		DatePickerFragment datePickerFragment = new DatePickerFragment(this, lastDayToSearch, mLastSearchedDate);
		datePickerFragment.show(getSupportFragmentManager(), "");
	}

	private void search(final String date) {
		// Cleared before the request, so the PDF state for this date is judged as a past day.
		latest = false;
		ShowProgressDialog(getString(R.string.fetching_results));
		// Shares the resultsCall field with updateResults(), so onDestroy() cancels whichever
		// request ran last.
		resultsCall = ApiService.getInstance().getDailyResults("search", date, lang);
		resultsCall.enqueue(new Callback<DailyResults>() {
			@Override
			public void onResponse(Call<DailyResults> call, Response<DailyResults> response) {
				// Searches skip the version check and render the answer directly.
				HideProgressDialog();
				showAvailableLottery(response.body());
			}

			@Override
			public void onFailure(Call<DailyResults> call, Throwable t) {
				HideProgressDialog();
				if (call.isCanceled()) {
					return;
				}
				AlertDialog alertDialog = PopupFactory.GetNetworkErrorPopup(ResultsActivity.this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						search(date);
					}
				});
				alertDialog.show();
			}
		});
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// month is zero-based as DatePicker gives it, matching Calendar; the current time of day
		// is kept, but only the date is formatted.
		cal.set(year, month, day);
		mLastSearchedDate = cal;
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
		search(date);
	}

	private void loadAdvertisements() {
		SmallAdd mSmallAdd = ((LKLotteryApplication) getApplication())
				.getAdvertisementManager().getSmallAdds();
		// Ads already loaded by the application are shown at once; otherwise they arrive later
		// through onSmallAddsDownloadComplete().
		if (mSmallAdd != null) {
			displayAdvertisement(mSmallAdd);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSmallAddsDownloadComplete(SmallAdd smallAdd) {
		displayAdvertisement(smallAdd);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onViewExpanded(OnViewExpanded e) {
		// A single expanded view scrolls by its full added height; otherwise by half of it. For
		// example, an added height of 400 scrolls by 200.
		if (e.isSingleView()) {
			mScrollView.smoothScrollBy(0, e.getAddedViewHeight());

		} else {
			mScrollView.smoothScrollBy(0, e.getAddedViewHeight() / 2);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	protected int getAdvertisementType() {
		return SMALL_ADD;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are detached and requests cancelled, so no callback touches this destroyed
		// activity; a cancelled call lands in onFailure, which returns early.
		EventBus.getDefault().unregister(this);
		LocalBroadcastManager.getInstance(ResultsActivity.this).unregisterReceiver(broadcastReceiver);
		HideProgressDialog();
		if (resultsCall != null) {
			resultsCall.cancel();
		}
		if (versionCall != null) {
			versionCall.cancel();
		}
	}

	private void cancelDownload() {
		// Only the positive button acts: it sets the shared cancel flag and unlocks the screen; No
		// leaves the download running.
		new AlertDialog.Builder(ResultsActivity.this)
				.setTitle(getResources().getString(R.string.download_cancel_dialog_title))
				.setMessage(getResources().getString(R.string.download_cancel_dialog_message))
				.setCancelable(false)
				.setNegativeButton(getResources().getString(R.string.download_dialog_no), null)
				.setPositiveButton(getResources().getString(R.string.download_dialog_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelDownload = true;
						not_touchable = false;
					}
				}).create().show();
	}

	@Override
	public void onBackPressed() {
		// While a download is running, back asks to cancel instead of closing the screen.
		if (not_touchable) {
			cancelDownload();
		} else
			super.onBackPressed();
	}
}
