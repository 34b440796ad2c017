/*
 * Recommend-sharing page. setupShare shows a QR code and fills a five-cell grid of share targets,
 * and tapping a cell posts a share through the social service, with ShareResultListener taking the
 * result. setupShare needs qrCodeView and shareGrid already injected by SharePageInflater, and a
 * UserSettingActivity context for the service.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.utils.zxing.encoding.QrCodeEncoder;
import com.selnebex.xiangzhu.widget.GrapeGridView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 用户推荐分享页面
 *
 */
@EViewGroup(R.layout.user_recommendsharing_page)
public class SharePageView extends LinearLayout implements AdapterView.OnItemClickListener {
	/**
	 * Parallel to shareIcons: index i pairs label i with icon i, and both arrays follow the case
	 * order in onItemClick.
	 */
	private String[] shareLabels;// 分享项
	private int[] shareIcons;// 分享图标
	/**
	 * Set by setupShare; onItemClick uses it, so taps need setupShare to have run.
	 */
	UMSocialService shareService;

	@ViewById(R.id.iv_qrcode)
	ImageView qrCodeView;

	@ViewById(R.id.gv_share)
	GrapeGridView shareGrid;

	private Context context;

	public SharePageView(Context context) {
		super(context);
		this.context = context;
	}

	public SharePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SharePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setupShare() {
		this.shareService = ShareUtils.getShareService((UserSettingActivity) context);
		// If encoding fails, the trace is printed, the QR view keeps its old image, and the grid
		// is still set up.
		try {
			Bitmap bp = QrCodeEncoder.encode("http://www.app.example:9080/share.jsp", 300);
			qrCodeView.setImageBitmap(bp);
		} catch (WriterException e) {
			e.printStackTrace();
		}


		//分享方式
		shareLabels = new String[]{
				context.getString(R.string.user_shared_wechat),
				context.getString(R.string.user_shared_friend),
				context.getString(R.string.user_shared_sinaweibo),
				context.getString(R.string.user_shared_qqfriends),
				context.getString(R.string.user_shared_qqzone)};
		shareIcons = new int[]{
				R.drawable.user_share_wechat,
				R.drawable.user_share_friend,
				R.drawable.user_share_sinweibo,
				R.drawable.user_share_qq, R.drawable.user_share_space};
		// The adapter reads shareLabels and shareIcons set just above, so the grid shows five
		// cells.
		shareGrid.setAdapter(new ShareGridAdapter());
		shareGrid.setOnItemClickListener(this);
	}


	/**
	 * Positions 0 to 4 map to the media constants in label order; for example, tapping the third
	 * cell (position 2) sends to SINA.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SHARE_MEDIA medium = null;
		switch (position) {
			case 0:
				medium = SHARE_MEDIA.WEIXIN;
				break;
			case 1:
				medium = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case 2:
				medium = SHARE_MEDIA.SINA;
				break;
			case 3:
				medium = SHARE_MEDIA.QQ;
				break;
			case 4:
				medium = SHARE_MEDIA.QZONE;
				break;
			default:
				break;
		}
		shareService.postShare(context, medium, new ShareResultListener(this));
	}

	// ViewHolder
	private class ShareItemHolder {
		/**
		 * The holder is kept in each cell's tag so recycled cells skip findViewById.
		 */
		ImageView iconView;
		TextView nameView;
	}

	// Adapter
	class ShareGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero until setupShare fills the labels, so a layout pass before that shows an empty
			// grid.
			return shareLabels != null ? shareLabels.length : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareItemHolder holder = null;
			// Only new cells are inflated; a reused convertView already carries its holder in the
			// tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.share_gridview_item,
						null);
				holder = new ShareItemHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_gridview_item_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_gridview_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ShareItemHolder) convertView.getTag();
			}
			// The icon is set as the background, not as the image source.
			holder.iconView.setBackgroundResource(shareIcons[position]);
			holder.nameView.setText(shareLabels[position]);
			return convertView;
		}

		/**
		 * Neither the item nor the id is used; clicks are handled by position alone.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}
}
