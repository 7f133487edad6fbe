/*
 * Shows the user's repayment reminders in a list. When a user code is saved, the list comes from
 * the service; otherwise three built-in demo entries are shown. Replies arrive in handleNetEvent,
 * which routes request code 0 to onListResult and code 1 to onDeleteResult. Those handlers switch
 * between the loading, error, empty and list views and rebuild or update the adapter. A delete
 * keeps its id and row position in fields so the reply can remove the right row, and onResume
 * resends it when a refresh flag is set. BankListAdapter draws each row from its repay type and
 * due days.
 */
package com.elmelor.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepaymentNoticeResp;
import com.elmelor.entity.requestobject.DelRepaymentNoticeObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class RepaymentNoticeActivity extends BaseActivity implements OnClickListener
{

	/**
	 * Codes read from msg.arg1 in MyHandler. Under what 1, the refresh code rebuilds the adapter
	 * and the delete-ok code removes row arg2. Under what 2, the two fail codes pick the toast.
	 */
	private static final int ACTION_DELETE_OK = 1;
	private static final int ACTION_DELETE_FAIL = 2;
	private static final int ACTION_LIST_REFRESH = 3;
	private static final int ACTION_LIST_FAIL = 4;
	private View emptyView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private TextView errorText;
	private Button refreshButton;
	private ListView listView;
	private BankListAdapter adapter;
	/**
	 * Compared with the parsed repayType in getView. The literals 2 (credit card) and 3 (other)
	 * cover the remaining types there.
	 */
	private static final int TYPE_CAR_LOAN = 0;
	private static final int TYPE_HOUSE_LOAN = 1;
	private List<RepaymentNoticeItem> items;
	private static final String TAG = "RepaymentNoticeActivity";
	/**
	 * Public and static. MyHandler clears it only when msg.what is 321.
	 */
	public static boolean handlingMessage = false;
	private Context context;
	private int requestCount;
	private RotateAnimation expandAnimation;
	private RotateAnimation collapseAnimation;
	/**
	 * Item clicks open details only while state is not STATE_IDLE. It starts at STATE_DELETING,
	 * and the long-press confirm sets STATE_DELETING again.
	 */
	private final int STATE_IDLE = 101;
	private final int STATE_DELETING = 102;
	private int state = STATE_DELETING;
	private boolean isLoggedIn = false;
	private boolean addVisible = false;
	/**
	 * 1 means a delete was sent and no SUCCESS or FAILED reply has reset it yet. An ERROR reply
	 * leaves it at 1, so onResume may resend pendingId.
	 */
	private int deleteState = 0;
	/**
	 * Set when a delete is confirmed. pendingPosition is the row index in items at that moment,
	 * and onDeleteResult removes exactly that index.
	 */
	private String pendingId;
	private int pendingPosition;
	/**
	 * Mirrors onWindowFocusChanged. Row taps are ignored while another window, such as a dialog,
	 * holds focus.
	 */
	private boolean windowFocused = false;
	/**
	 * Guarded by lock. loadData sets it and onListResult clears it, so a second refresh tap during
	 * an outstanding list request does nothing.
	 */
	private boolean loadingInProgress = false;
	private final Object lock = new Object();

	@Override
	protected void onResume()
	{
		super.onResume();
		// A shared flag value of 1 is reset to 0, so the reload happens once per set. If a delete
		// is still pending, that delete is resent instead of reloading the list.
		if (Util.needRefresh == 1)
		{
			Util.needRefresh = 0;
			if (deleteState == 1)
			{
				requestDelete(pendingId);
			}
			else
			{
				showProgress(false);
				requestList();
				return;
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Consumed once per restart. The list reloads only for a saved user code, and the white
		// background replaces the demo drawable.
		if (Constants.enabled == true)
		{
			Constants.enabled = false;
			if (DkHelperAppaction.getInstance().hasSavedUserCode())
			{
				listView.setBackgroundColor(Color.WHITE);
				showProgress(false);
				requestList();
			}
		}
	}

	@Override
	protected void initViews()
	{
		// Application-wide context, used later to build the detail and login intents.
		context = DkHelperAppaction.getInstance();
		listView = (ListView) findViewById(R.id.JG);

		emptyView = findViewById(R.id.Ld);
		loadingLayout = (RelativeLayout) findViewById(R.id.Ca);
		errorLayout = (RelativeLayout) findViewById(R.id.BZ);
		errorText = (TextView) errorLayout.findViewById(R.id.bi);
		refreshButton = (Button) findViewById(R.id.er);
		refreshButton.setVisibility(View.VISIBLE);
		getIntent();

	}

	@Override
	protected void initListeners()
	{

	}

	@Override
	protected void initData()
	{
		refreshButton.setOnClickListener(this);

		// Two 80 ms rotations turn the right-hand image between 0 and 45 degrees about its centre.
		// fillAfter keeps the end angle until the opposite animation runs.
		expandAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		expandAnimation.setInterpolator(new LinearInterpolator());
		expandAnimation.setDuration(80);
		expandAnimation.setFillAfter(true);

		collapseAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		collapseAnimation.setInterpolator(new LinearInterpolator());
		collapseAnimation.setDuration(80);
		collapseAnimation.setFillAfter(true);

		listView.setOnItemClickListener(itemClickListener);

		listView.setOnItemLongClickListener(itemLongClickListener);
		// getInstance returns null until this runs. The row-click listener calls
		// startActivityForResult through it.
		instance = this;
		dialogIntent = new Intent(this, DialogActivity.class);
		handler = new MyHandler();
		// With a user code, the empty view ends up hidden, the list is fetched and the right
		// button shows an icon. Without one, the demo background and sample rows are used, and the
		// right button reads "退出演示" (exit demo).
		if (DkHelperAppaction.getInstance().hasSavedUserCode())
		{
			addVisible = true;
			emptyView.setVisibility(View.VISIBLE);
			isLoggedIn = true;
			emptyView.setVisibility(View.GONE);
			listView.setBackgroundColor(Color.WHITE);
			loadData();
			setRightStutesBtn(true, true, R.drawable.by, "");
		}
		else
		{
			addVisible = false;
			listView.setBackgroundResource(R.drawable.ty);
			emptyView.setVisibility(View.VISIBLE);
			isLoggedIn = false;
			loadSampleData();

			setRightStutesBtn(true, false, 0, "退出演示");
		}
		setTitle("还款提醒");

	}

	private void loadData()
	{
		// Does nothing while a list request is outstanding. Offline, it shows loadingLayout and a
		// toast, and the flag stays false so a later tap can retry.
		if (!loadingInProgress)
		{
			if (!isNetworkAvailable())
			{
				loadingLayout.setVisibility(View.VISIBLE);
				showToast(getString(R.string.yJ));
			}
			else
			{
				synchronized (lock)
				{
					loadingInProgress = true;
				}
				showProgress(false);
				// Only this path sets loadingInProgress. The direct requestList calls in onResume,
				// onRestart and onActivityResult skip the guard.
				requestCount += 1;
				requestList();
			}
		}
	}

	private void requestList()
	{
		// Sends no parameters. Request code 0 in the event type is what routes the reply to
		// onListResult.
		DKHelperService.getInstance().getRepaymentNoticeList(null,
				new NetEventType<RepaymentNoticeResp>(getEventClass(), 0, RepaymentNoticeResp.class, false));
	}

	@Override
	protected void handleNetEvent(NetEvent event)
	{
		super.handleNetEvent(event);
		// Routes by the request code given when the request was built: 0 from requestList, 1 from
		// requestDelete.
		switch (event.type.requestCode)
		{
		case 0:
			onListResult(event);
			break;
		case 1:
			onDeleteResult(event);
			break;
		default:
			break;
		}
	}

	private void onListResult(NetEvent event)
	{
		// The flag is cleared before checking the result, so the refresh button works again after
		// success, failure or error alike.
		synchronized (lock)
		{
			loadingInProgress = false;
		}
		end();
		switch (event.getResult())
		{
		case SUCCESS:
			// Replaces items with the reply content. A new adapter is built on every success, and
			// its constructor re-reads the login state.
			items = ((RepaymentNoticeResp) event.type.response).getContent();
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			if ((items != null) && (items.size() > 0))
			{
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
			adapter = new BankListAdapter();
			listView.setAdapter(adapter);
			break;
		case FAILED:
			errorLayout.setVisibility(View.VISIBLE);
			// An empty reply message keeps whatever error text was already shown.
			if (!TextUtils.isEmpty(event.getMessage()))
			{
				errorText.setText(event.getMessage());
			}
			end();
			break;
		case ERROR:
			showTips(event.getCode(), event.getMessage());
			loadingLayout.setVisibility(View.VISIBLE);
			end();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.ah;
	}

	OnItemClickListener itemClickListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			if (windowFocused && (state != STATE_IDLE))
			{
				if (!isNetworkAvailable())
				{
					showToast("网络异常，请检查您的网络");
				}
				else
				{
					// Uses the tapped position as an index into items. Integer.parseInt throws
					// NumberFormatException for a non-numeric repayType.
					String itemId = items.get(position).getId();
					int repayType = Integer.parseInt(items.get(position).getRepayType());
					Intent intent = new Intent();
					// Logged-in taps open the detail screen with a URI whose query carries id,
					// repayType and token. Demo taps open the demo screen with no URI. Both
					// receive the same extras.
					if (isLoggedIn)
					{
						String token = DkHelperAppaction.getInstance().getSavedUserCode();
						intent.setClass(context, RepaymentDetailActivity.class);
						intent.setData(Uri.parse("dkhelper://dkhelper/details?id=" + itemId + "&repayType=" + repayType
								+ "&token=" + token));
					}
					else
					{
						intent.setClass(context, RepaymentNoticeDemoActivity.class);
					}
					logAction(1);
					DKHelperUpload.reportEventWithIndex("还款提醒页", "详情|" + itemId, position);
					intent.putExtra("id", itemId);
					intent.putExtra("repayType", repayType);
					intent.putExtra("token", DkHelperAppaction.getInstance().getSavedUserCode());
					intent.putExtra("dueDay", items.get(position).getDueDays());
					intent.putExtra("uri",items.get(position).getBankIcon());
					Bundle bundle = new Bundle();
					// The item is put into a Bundle under "model", and that Bundle is itself added
					// as the "model" extra.
					bundle.putSerializable("model", (Serializable) items.get(position));
					intent.putExtra("model", bundle);
					// Request code 0. The result is handled in onActivityResult, which switches on
					// the result code only.
					getInstance().startActivityForResult(intent, 0);
				}
			}
		}
	};

	private Intent dialogIntent;

	OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener()
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id)
		{
			// Shows a cancelable confirm dialog. Returning false reports the long press as not
			// consumed.
			dialog = new DialogUtils();
			dialog.showCancelableNoteDialog(RepaymentNoticeActivity.this);
			dialog.getConfirmButton().setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					state = STATE_DELETING;
					String id = items.get(position).getId();
					pendingId = id;
					pendingPosition = position;
					deleteState = 1;
					// With a saved login, the delete goes to the service and the row waits for the
					// reply. In demo mode the row is removed at once and deleteState returns to 0.
					if (isLoggedIn)
					{
						requestDelete(id);
						logAction(2);
						DKHelperUpload.reportEventWithIndex("还款提醒页", "删除|" + id, position);
					}
					else
					{
						items.remove(position);
						adapter.notifyDataSetChanged();
						deleteState = 0;
					}
					dialog.dismissDialog();
				}
			});
			return false;
		}
	};

	/**
	 * Same delete flow as the long press, with a message and explicit cancel and delete buttons.
	 * The dialog is dismissed before acting, and no logAction is sent.
	 */
	public void showDeleteDialog(String content, final String id, final int position)
	{
		final DialogUtils dialog = new DialogUtils();
		dialog.showWideTitleDialog(this);
		dialog.getMessageView().setText(content);
		dialog.getLeftButton().setText("取消");
		dialog.getLeftButton().setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DKHelperUpload.reportEvent("还款提醒页", "取消");
				dialog.dismissDialog();
			}
		});
		dialog.getRightButton().setText("删除");
		dialog.getRightButton().setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismissDialog();
				DKHelperUpload.reportEvent("还款提醒页", "删除");
				pendingId = id;
				pendingPosition = position;
				deleteState = 1;
				if (isLoggedIn)
				{
					requestDelete(id);
				}
				else
				{
					items.remove(position);
					adapter.notifyDataSetChanged();
					deleteState = 0;
				}
			}
		});
	}

	public void requestDelete(String id)
	{
		// Request code 1 routes the reply to onDeleteResult.
		DelRepaymentNoticeObj delRepaymentNoticeObj = new DelRepaymentNoticeObj();
		delRepaymentNoticeObj.setId(id);
		DKHelperService.getInstance().deleteRepaymentNotice(delRepaymentNoticeObj,
				new NetEventType<BaseResp>(getEventClass(), 1, BaseResp.class, false));
	}

	private void onDeleteResult(NetEvent event)
	{
		switch (event.getResult())
		{
		case SUCCESS:
			deleteState = 0;
			loadingLayout.setVisibility(View.GONE);
			// Visibility is set once before the removal and again after it. Example: with three
			// rows and pendingPosition 1, index 1 goes and two rows stay visible; removing the
			// only row leaves zero, so the empty view shows.
			if ((items != null) && (items.size() > 0))
			{
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
			items.remove(pendingPosition);
			adapter.notifyDataSetChanged();

			if ((items != null) && (items.size() > 0))
			{
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
			end();
			break;
		case FAILED:
			deleteState = 0;
			showToast("删除失败~");
			end();
			break;
		case ERROR:
			// deleteState stays 1 here, unlike SUCCESS and FAILED.
			showTips(event.getCode(), event.getMessage());
			end();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Switches on resultCode, not requestCode. Detail and login both use request code 0, so
		// RESULT_OK from either reloads the list when logged in, and result 125 closes this
		// screen.
		switch (resultCode)
		{
		case RESULT_OK:
			if (DkHelperAppaction.getInstance().hasSavedUserCode())
			{
				listView.setBackgroundColor(Color.WHITE);
				showProgress(false);
				requestList();
			}
			break;
		case 125:
			finish();
			break;
		default:
			break;
		}
	}

	private final int dpToPx(int dp)
	{
		// Converts dp to pixels with the display density and truncates the result. Example: 20 dp
		// at density 1.5 gives 30.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The refresh button found in initViews. It logs the tap, then goes through the guarded
		// loadData.
		case R.id.er:
			logAction(3);
			DKHelperUpload.reportEvent("还款提醒页", "点击页面刷新");
			loadData();
			break;
		case R.id.IS:
			finish();
			break;
		case R.id.afi:
			// Acts only while addVisible. Logged in: addPending blocks repeat taps until
			// resetArrow clears it, and animateArrow then opens the dialog screen. Logged out: the
			// login screen opens with request code 0, so its RESULT_OK reloads the list.
			if (addVisible)
			{
				DKHelperUpload.reportEvent("还款提醒页", "添加");
				if (DkHelperAppaction.getInstance().hasSavedUserCode())
				{
					if (!addPending)
					{
						addPending = true;
						logAction(0);
						animateArrow(right_image);
					}
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(context.getApplicationContext(), LandAndRegisterActivitiy.class);
					intent.putExtra("image", 1);
					intent.putExtra("SourcePage", "还款提醒页");
					intent.putExtra("SourceClick", "添加");
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.I, R.anim.J);
				}
			}
			break;
		case R.id.afj:
			DKHelperUpload.reportEvent("还款提醒页", "右上角展示");
			// Switches to the add state: the list is hidden, the empty view is shown and the right
			// button takes its icon form.
			addVisible = true;
			listView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			setRightStutesBtn(true, true, R.drawable.by, "");
			setRightStutesBtn(true, true, R.drawable.by, "");
			break;
		default:
			break;
		}
	}

	@Override
	protected String getPageName()
	{
		return "还款提醒页";
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	private boolean arrowCollapsed = true;

	public void animateArrow(ImageView imageView)
	{
		// Alternates between the expand and collapse rotations on each call. Either way, the
		// dialog screen then opens with a scale-up from the view's measured bounds.
		if (arrowCollapsed)
		{
			imageView.clearAnimation();
			imageView.startAnimation(expandAnimation);
			arrowCollapsed = false;
		}
		else
		{
			imageView.clearAnimation();
			imageView.startAnimation(collapseAnimation);
			arrowCollapsed = true;
		}
		ActivityOptionsCompat actOptions = ActivityOptionsCompat.makeScaleUpAnimation(imageView, 0, 0,
				imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
		ActivityCompat.startActivity(this, dialogIntent, actOptions.toBundle());
	}

	private static RepaymentNoticeActivity instance;

	public static RepaymentNoticeActivity getInstance()
	{
		return instance;
	}

	/**
	 * Forces the collapsed angle and clears addPending, which re-enables the add branch in
	 * onClick.
	 */
	public void resetArrow()
	{
		right_image.clearAnimation();
		right_image.startAnimation(collapseAnimation);
		arrowCollapsed = true;
		addPending = false;
	}

	private boolean addPending = false;

	/**
	 * Reads the outer items list directly, so removing from items and calling notifyDataSetChanged
	 * updates the rows.
	 */
	private class BankListAdapter extends BaseAdapter
	{

		public BankListAdapter()
		{
			// Building an adapter refreshes the outer isLoggedIn. Images are cached in memory and
			// on disk, follow EXIF orientation and get 20-pixel rounded corners.
			isLoggedIn = DkHelperAppaction.getInstance().hasSavedUserCode();
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
		}

		@Override
		public int getCount()
		{
			// A null list becomes an empty one, so the count is 0 instead of a
			// NullPointerException.
			if (items == null)
			{
				items = new ArrayList<RepaymentNoticeItem>();
			}
			return items.size();
		}

		public RepaymentNoticeItem getRepaymentItem(int position)
		{
			return items.get(position);
		}

		@Override
		public Object getItem(int position)
		{
			return getRepaymentItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();
		private DisplayImageOptions displayOptions;

		@Override
		@SuppressWarnings("deprecation")
		@TargetApi(16)
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Recycles row views. The holder found by view lookups is kept in the tag, so reused
			// rows skip the lookups.
			if (convertView == null)
			{
				convertView = View.inflate(getApplicationContext(), R.layout.hI, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			RepaymentNoticeItem item = getRepaymentItem(position);

			// Logged-in rows show only the bottom due text. Demo rows show the type icon and the
			// top due text.
			if (isLoggedIn)
			{
				holder.typeIcon.setVisibility(View.GONE);
				holder.dueTextTop.setVisibility(View.GONE);
				holder.dueTextBottom.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.dueTextTop.setVisibility(View.VISIBLE);
				holder.dueTextBottom.setVisibility(View.GONE);
			}

			// Types 1, 0 and 2 keep the card layout and, in demo mode, get a fixed background.
			// Type 3 hides the card layout and shows the bank name in otherText.
			if (Integer.parseInt(item.getRepayType()) == TYPE_HOUSE_LOAN)
			{
				if (!isLoggedIn)
				{
					holder.bgImage.setBackground(getResources().getDrawable(R.drawable.cR));
				}
				toggleCardLayout(holder, true);
				holder.icon.setImageResource(R.drawable.oX);
				holder.typeText.setText("房贷");
			}
			else if (Integer.parseInt(item.getRepayType()) == TYPE_CAR_LOAN)
			{
				if (!isLoggedIn)
				{
					holder.bgImage.setBackground(getResources().getDrawable(R.drawable.cP));
				}
				toggleCardLayout(holder, true);
				holder.typeText.setText("车贷");
				holder.icon.setImageResource(R.drawable.oL);
			}
			if (Integer.parseInt(item.getRepayType()) == 2)
			{
				if (!isLoggedIn)
				{
					holder.bgImage.setBackground(getResources().getDrawable(R.drawable.cQ));
				}
				toggleCardLayout(holder, true);
				holder.typeText.setText("信用卡");
				holder.icon.setImageResource(R.drawable.oM);
			}
			if (Integer.parseInt(item.getRepayType()) == 3)
			{
				toggleCardLayout(holder, false);
				holder.typeText.setText("其它");
				holder.otherText.setText(getRepaymentItem(position).getCardBank());
				holder.icon.setImageResource(R.drawable.pc);
			}
			// Logged-in rows of any type except 3 load the item's bgIcon URL into the background
			// image.
			if (isLoggedIn && (Integer.parseInt(item.getRepayType()) != 3))
			{
				ImageLoader.getInstance().displayImage(getRepaymentItem(position).getBgIcon(), holder.bgImage,
						displayOptions, imageListener);
			}
			holder.bankName.setText(getRepaymentItem(position).getCardBank());
			// A null card number counts as empty and hides the tail. A number longer than four
			// digits shows only its last four, e.g. "6222020012345678" gives "尾号5678". Four or
			// fewer digits, like the demo "0888", are shown whole.
			String cardNo = getRepaymentItem(position).getCardNo() == null ? "" : getRepaymentItem(position).getCardNo();
			if (cardNo.equals(""))
			{
				holder.cardTail.setVisibility(View.GONE);
			}
			else
			{
				holder.cardTail.setVisibility(View.VISIBLE);
				holder.cardTail.setText("尾号"
						+ (getRepaymentItem(position).getCardNo().length() > 4 ? getRepaymentItem(position)
								.getCardNo().substring(getRepaymentItem(position).getCardNo().length() - 4)
								: getRepaymentItem(position).getCardNo()));
			}
			String days = getRepaymentItem(position).getDueDays();

			// Negative days show "逾期N天" (overdue N days), or "已结束" (ended) for type 3. Example:
			// "-10" gives "逾期10天". Exactly "0" shows "今天到期" (due today). Positive values such as
			// "10" give "10天到期". Zero is matched by the exact string "0", so another spelling of
			// zero fits no branch and keeps the recycled text.
			if (getRepaymentItem(position).getDueDays() != null)
			{
				int due = Integer.parseInt(days);
				if (due < 0)
				{
					if (Integer.parseInt(item.getRepayType()) == 3)
					{
						holder.dueTextTop.setText("已结束");
						holder.dueTextBottom.setText("已结束");
					}
					else
					{
						holder.dueTextTop.setText("逾期" + extractDueDays(getRepaymentItem(position).getDueDays()) + "天");
						holder.dueTextBottom.setText("逾期" + extractDueDays(getRepaymentItem(position).getDueDays())
								+ "天");
					}
					holder.dueTextTop.setTextColor(getResources().getColor(R.color.ee));
					holder.dueTextBottom.setTextColor(getResources().getColor(R.color.ee));
				}
				else if (days.equals("0"))
				{
					holder.dueTextTop.setText("今天到期");
					holder.dueTextTop.setTextColor(getResources().getColor(R.color.lx));
					holder.dueTextBottom.setText("今天到期");
					holder.dueTextBottom.setTextColor(getResources().getColor(R.color.lx));
				}
				else if (due > 0)
				{
					holder.dueTextTop.setText(extractDueDays(getRepaymentItem(position).getDueDays()) + "天到期");
					holder.dueTextTop.setTextColor(getResources().getColor(R.color.lt));
					holder.dueTextBottom.setText(extractDueDays(getRepaymentItem(position).getDueDays()) + "天到期");
					holder.dueTextBottom.setTextColor(getResources().getColor(R.color.lt));
				}
			}
			return convertView;
		}

		private void toggleCardLayout(ViewHolder holder, boolean set)
		{
			// true shows the card layout and hides otherText; false does the reverse.
			if (set)
			{
				holder.otherText.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.otherText.setVisibility(View.VISIBLE);
				holder.cardLayout.setVisibility(View.GONE);
			}
		}

		class ViewHolder
		{
			ImageView bgImage;
			ImageView icon;
			TextView bankName;
			TextView cardTail;
			TextView dueTextTop;
			TextView dueTextBottom;
			TextView typeText;
			ImageView typeIcon;
			TextView otherText;
			LinearLayout cardLayout;

			public ViewHolder(View convertView)
			{
				icon = (ImageView) convertView.findViewById(R.id.Eu);
				bankName = (TextView) convertView.findViewById(R.id.arz);
				cardTail = (TextView) convertView.findViewById(R.id.bK);
				dueTextTop = (TextView) convertView.findViewById(R.id.avi);
				bgImage = (ImageView) convertView.findViewById(R.id.Eb);
				otherText = (TextView) convertView.findViewById(R.id.adi);
				cardLayout = (LinearLayout) convertView.findViewById(R.id.JU);
				typeIcon = (ImageView) convertView.findViewById(R.id.aef);
				dueTextBottom = (TextView) convertView.findViewById(R.id.avl);
				typeText = (TextView) convertView.findViewById(R.id.aya);
				convertView.setTag(this);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static set of shown image URIs, so images fade in again the next time this
		// screen opens.
		AnimateFirstDisplayListener.displayedUris.clear();
	}

	/**
	 * Fades an image in for 500 ms only the first time its URI is shown, across all rows. The URI
	 * set is static and synchronized.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay)
				{

					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}

	// Returns the last token after splitting on sign characters, e.g. "-10" gives "10"
	private String extractDueDays(String dueDays)
	{
		// Treats '-' and '+' as delimiters and keeps the last token, e.g. "+3" gives "3". Input
		// made only of signs, such as "-", yields null.
		StringTokenizer tokenizer = new StringTokenizer(dueDays, "-+");
		String num = null;
		while (tokenizer.hasMoreTokens())
		{
			num = tokenizer.nextToken();
		}
		return num;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	// Demo entries shown while no user is logged in
	private void loadSampleData()
	{
		// One demo row per due state, each with card "0888": house loan overdue by 10 days, car
		// loan due today and credit card due in 10 days.
		RepaymentNoticeItem repaymentNoticeItem = new RepaymentNoticeItem();
		RepaymentNoticeItem repaymentNoticeItem2 = new RepaymentNoticeItem();
		RepaymentNoticeItem repaymentNoticeItem3 = new RepaymentNoticeItem();
		repaymentNoticeItem.setCardNo("0888");
		repaymentNoticeItem.setCardBank("招商银行");
		repaymentNoticeItem.setRepayType("1");
		repaymentNoticeItem.setDueDays("-10");

		repaymentNoticeItem2.setCardNo("0888");
		repaymentNoticeItem2.setCardBank("工商银行");
		repaymentNoticeItem2.setRepayType("0");
		repaymentNoticeItem2.setDueDays("0");

		repaymentNoticeItem3.setCardNo("0888");
		repaymentNoticeItem3.setCardBank("建设银行");
		repaymentNoticeItem3.setRepayType("2");
		repaymentNoticeItem3.setDueDays("10");

		items = new ArrayList<RepaymentNoticeItem>();
		items.add(repaymentNoticeItem);
		items.add(repaymentNoticeItem2);
		items.add(repaymentNoticeItem3);
		// Items are set before the adapter is built, and the adapter's constructor re-reads the
		// logged-out state.
		adapter = new BankListAdapter();
		listView.setAdapter(adapter);
	}

	// 0: add, 1: detail, 2: delete, 3: refresh
	private void logAction(int action)
	{
		// Maps 0 (add), 1 (detail), 2 (delete) and 3 (refresh) to analytics event names.
		switch (action)
		{
		case 0:
			UtilEvent.onEvent(getApplicationContext(), "还款提醒-添加");
			break;
		case 1:
			UtilEvent.onEvent(getApplicationContext(), "还款提醒-详情");
			break;
		case 2:
			UtilEvent.onEvent(getApplicationContext(), "还款提醒-删除");
			break;
		case 3:
			UtilEvent.onEvent(getApplicationContext(), "还款提醒-点击页面刷新");
			break;
		default:
			break;
		}
	}

	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// This is true only when what equals 321.
			if (msg.what != 123 && msg.what == 321)
			{
				handlingMessage = false;
			}
			switch (msg.what)
			{
			// Visibility is set from the current items first. For a delete-ok action, it is set
			// again after row arg2 is removed.
			case 1:
			{
				loadingLayout.setVisibility(View.GONE);
				if ((items != null) && (items.size() > 0))
				{
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				else
				{
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.INVISIBLE);
				}
				int action = msg.arg1;
				if (action == ACTION_LIST_REFRESH)
				{
					adapter = new BankListAdapter();
					listView.setAdapter(adapter);
				}
				else if (action == ACTION_DELETE_OK)
				{
					items.remove(msg.arg2);
					adapter.notifyDataSetChanged();
					if ((items != null) && (items.size() > 0))
					{
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					else
					{
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.INVISIBLE);
					}
				}
				end();
				break;
			}
			case 2:
			{
				int action = msg.arg1;
				if (action == ACTION_LIST_FAIL)
				{
					// msg.obj must be non-null on this path.
					String reason = msg.obj.toString();
					showToast(reason);
				}
				else if (action == ACTION_DELETE_FAIL)
				{
					showToast("删除失败~");
				}
				end();
				break;
			}
			case 200:
				loadingLayout.setVisibility(View.VISIBLE);
				break;
			// A null obj falls back to the text "数据异常~" (data error).
			case 629145:
			{
				String reason = msg.obj == null ? "数据异常~" : msg.obj.toString();
				showToast(reason);
				end();
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Created in initData and reachable statically, like instance.
	 */
	public static MyHandler handler;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		windowFocused = hasFocus;
	}

}
