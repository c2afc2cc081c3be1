/*
 * Shows a bottom share panel and reports the user's choice through a callback. getShareDialog
 * stores the caller's callback in the one shared instance, then builds and shows a
 * CustomBaseDialog. That dialog inflates its five text buttons in onCreateView and wires them in
 * setUiBeforShow, which relies on those fields already being set. A platform button dismisses the
 * panel and passes its code to doWork; the cancel button dismisses it and calls doBack.
 */
package util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.qswl_siji.R;

/**
 * 底部分享面板：QQ(1)、QQ空间(2)、微信(3)、朋友圈(4)
 */
public class PopupWindowShareUtils {
    /**
     * Created on first use by getInstance and then returned to every caller.
     */
    private static PopupWindowShareUtils popupWindowShareUtils;

    /**
     * Overwritten by each getShareDialog call and read by the listeners only when a button is
     * clicked, so a panel still open reports to the callback passed most recently.
     */
    private PopupYearWindowCallBack callBack;

    /**
     * Synchronized so that two threads calling it at once cannot each create their own instance.
     */
    public static synchronized PopupWindowShareUtils getInstance() {
        if (popupWindowShareUtils == null) {
            popupWindowShareUtils = new PopupWindowShareUtils();
        }
        return popupWindowShareUtils;
    }

    public void getShareDialog(Context context, PopupYearWindowCallBack popupWindowCallBack) {
        // Assigned before the dialog exists, so no click can reach a listener while the callback
        // is still unset.
        callBack = popupWindowCallBack;
        CustomBaseDialog dialog = new CustomBaseDialog(context);
        dialog.show();
    }

    public class CustomBaseDialog extends BottomBaseDialog<CustomBaseDialog> {
        TextView tv_QQ, tv_QZone, tv_WeiXin, tv_Circle, tv_Cancle;

        public CustomBaseDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_share, null);
            tv_QQ = (TextView) inflate.findViewById(R.id.tv_share_qq);
            tv_QZone = (TextView) inflate.findViewById(R.id.tv_share_qzone);
            tv_WeiXin = (TextView) inflate.findViewById(R.id.tv_share_weixin);
            tv_Circle = (TextView) inflate.findViewById(R.id.tv_share_circle);
            tv_Cancle = (TextView) inflate.findViewById(R.id.tv_share_cancle);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Each button gets its own ShareClick carrying the code that is later handed to
            // doWork.
            tv_QQ.setOnClickListener(new ShareClick(1));
            tv_QZone.setOnClickListener(new ShareClick(2));
            tv_WeiXin.setOnClickListener(new ShareClick(3));
            tv_Circle.setOnClickListener(new ShareClick(4));
            tv_Cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callBack.doBack();
                }
            });
        }

        /**
         * Holds one fixed platform code; every click dismisses the panel first and then reports
         * that code.
         */
        class ShareClick implements View.OnClickListener {
            private int type;

            ShareClick(int type) {
                this.type = type;
            }

            @Override
            public void onClick(View v) {
                dismiss();
                callBack.doWork(type);
            }
        }
    }

    /**
     * doWork 收到选中的分享平台，doBack 在点取消时调用
     */
    public interface PopupYearWindowCallBack {
        void doWork(int type);

        void doBack();
    }
}
