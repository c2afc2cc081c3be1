/*
 * Shows a bottom-sheet dialog with a grid of single-select labels for one of three option lists,
 * and reports the chosen label through a callback. Each show method copies the given beans into
 * the shared label list, records the list kind in type, then creates and shows a new dialog.
 * onCreateView reads type to pick the heading and builds the grid, and setUiBeforShow wires the
 * buttons. All state sits on one shared instance, so a later show call replaces the list, callback
 * and context of an earlier one.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.LableTypeM;
import com.selnolin.qswl_siji.model.SystemCanM;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowCarTypeListUtils {
    /**
     * Created lazily by the synchronized accessor below, so every caller shares these fields.
     */
    private static PopupWindowCarTypeListUtils popupWindowCarTypeListUtils;

    /**
     * Working copies of the option beans; a check value of 1 marks a selection, and a tap on a
     * cell leaves exactly one entry at 1.
     */
    private List<LableTypeM> list_Lable = new ArrayList<>();
    /**
     * Filled by the confirm handler from the first checked label just before both are passed to
     * the callback.
     */
    String lableName = ""      ;
    int lableId ;
    LableTypeAdapter adapter_Label;
    /**
     * Looked up again in each onCreateView, so they always refer to the most recently created
     * dialog.
     */
    TextView tv_Choice, tv_Back, tv_Clear, tv_title;
    private PopupYearWindowCallBack callBack;
    CustomBaseDialog dialog_Trader;

    /**
     * 1 means goods type and 2 means truck length; any other value is treated as truck type. It
     * picks the heading and the empty-selection message.
     */
    private int type;
    /**
     * Used for inflating cells, dp conversion, toasts and colours, so it must be set before the
     * dialog builds its view.
     */
    private Context activity ;


    public static synchronized PopupWindowCarTypeListUtils getInstance() {
        if (popupWindowCarTypeListUtils == null) {
            popupWindowCarTypeListUtils = new PopupWindowCarTypeListUtils();
        }
        return popupWindowCarTypeListUtils;
    }


    public void showGoodTypePopWindow(final Context context, List<SystemCanM.SysData.PaGoodsTypeBean> mlist, PopupYearWindowCallBack popupWindowCallBack) {
        callBack = popupWindowCallBack;
        activity = context ;
        // Clearing first keeps labels from an earlier call out of the new grid, while the copied
        // check values carry over any preselection.
        list_Lable.clear();

        type =1 ;

        for (int i = 0; i < mlist.size(); i++) {
            LableTypeM data = new LableTypeM();
            data.setId(mlist.get(i).getId());
            data.setCheck(mlist.get(i).getCheck());
            data.setValue(mlist.get(i).getValue());
            list_Lable.add(data);
        }

        // A new dialog is created on every call; building its view replaces the adapter and button
        // fields.
        dialog_Trader = new CustomBaseDialog(context);
        dialog_Trader.show();
    }

    /**
     * Same flow as the goods version, with type 2 for truck lengths.
     */
    public void showCarLengthPopWindow(final Context context, List<SystemCanM.SysData.PaTruckLengthBean> mlist, PopupYearWindowCallBack popupWindowCallBack) {
        callBack = popupWindowCallBack;
        activity = context ;
        list_Lable.clear();

        type =2 ;

        for (int i = 0; i < mlist.size(); i++) {
            LableTypeM data = new LableTypeM();
            data.setId(mlist.get(i).getId());
            data.setCheck(mlist.get(i).getCheck());
            data.setValue(mlist.get(i).getValue());
            list_Lable.add(data);
        }

        dialog_Trader = new CustomBaseDialog(context);
        dialog_Trader.show();
    }

    /**
     * Same flow again, with type 3 for truck types.
     */
    public void showCarTypePopWindow(final Context context, List<SystemCanM.SysData.PaTruckTypeBean> mlist, PopupYearWindowCallBack popupWindowCallBack) {
        callBack = popupWindowCallBack;
        activity = context ;
        list_Lable.clear();

        type =3 ;

        for (int i = 0; i < mlist.size(); i++) {
            LableTypeM data = new LableTypeM();
            data.setId(mlist.get(i).getId());
            data.setCheck(mlist.get(i).getCheck());
            data.setValue(mlist.get(i).getValue());
            list_Lable.add(data);
        }

        dialog_Trader = new CustomBaseDialog(context);
        dialog_Trader.show();
    }



    /**
     * Non-static, so its handlers read and write the outer instance's list, type and callback.
     */
    public class CustomBaseDialog extends BottomBaseDialog<CustomBaseDialog> {

        GridView gridView;

        public CustomBaseDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.good_type, null);
            tv_Choice = (TextView) inflate.findViewById(R.id.tv_list_popu_sure);
            tv_Back = (TextView) inflate.findViewById(R.id.tv_list_popu_cancle);
            tv_Clear = (TextView) inflate.findViewById(R.id.tv_list_popu_title);
            tv_title = (TextView) inflate.findViewById(com.yalantis.ucrop.R.id.tv_title);
            tv_Clear.setText("");

            if (type == 1) {
                tv_title.setText("货物类型：");

            } else if (type == 2) {
                tv_title.setText("车长：");

            }else {
                tv_title.setText("车型：");
            }

            gridView = (GridView) inflate.findViewById(R.id.gv_goodtype);
            gridView.setPadding(CommonUtil.dip2px(activity, 10), CommonUtil.dip2px(activity, 5),
                    CommonUtil.dip2px(activity, 10), CommonUtil.dip2px(activity, 5));
            // Spacing is the screen width in dp minus 300, divided by 4 with integer division,
            // then converted back to px; e.g. a 362 dp screen gives 62 / 4 = 15 dp.
            gridView.setHorizontalSpacing(CommonUtil.dip2px(activity,
                    Math.round(CommonUtil.px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels) - 300) / 4));

            adapter_Label = new LableTypeAdapter();
            gridView.setAdapter(adapter_Label);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Takes the first checked label. With none checked, it shows a toast that depends on
            // the type and stays open; with an empty list, it closes without calling back.
            tv_Choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list_Lable.size() != 0) {
                        int num = 0;
                        for (LableTypeM data : list_Lable) {
                            if (data.getCheck() == 1) {
                                lableName = data.getValue();
                                lableId = data.getId();
                                num++;
                                break;
                            }
                        }

                        if (num == 0) {
                            if (type == 1) {
                                CommonUtil.showToask(activity, "请先选择货物类型");
                            } else if (type==2){
                                CommonUtil.showToask(activity, "请先选择车长");
                            }else {
                                CommonUtil.showToask(activity, "请先选择车型");
                            }
                        } else {
                            callBack.doWork(lableName, lableId);
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                }
            });

            // Resets every check flag and redraws the grid; the dialog stays open.
            tv_Clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list_Lable.size() != 0) {
                        for (LableTypeM data : list_Lable) {
                            data.setCheck(0);
                        }

                        adapter_Label.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Renders list_Lable as text cells, so changes to that list show up after
     * notifyDataSetChanged.
     */
    class LableTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_Lable.size();
        }

        @Override
        public Object getItem(int i) {
            return list_Lable.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // A recycled cell keeps its old view, but the text, listener and colours below are set
            // again on every call, so it always shows the current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_xiangmu_info, null);
            }

            TextView tv_XiangMu = (TextView) convertView.findViewById(R.id.item_xiangmu);
            tv_XiangMu.setText(list_Lable.get(i).getValue());
            // Single-select: checks the tapped cell, unchecks all others and redraws the whole
            // grid.
            tv_XiangMu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < list_Lable.size(); j++) {
                        if (j == i) {
                            list_Lable.get(j).setCheck(1);
                        } else {
                            list_Lable.get(j).setCheck(0);
                        }
                    }

                    adapter_Label.notifyDataSetChanged();
                }
            });

            // A checked cell gets the highlighted background with white text, and any other cell
            // gets the grey style.
            if (list_Lable.get(i).getCheck() == 1) {
                tv_XiangMu.setBackgroundResource(R.drawable.bg_label);
                tv_XiangMu.setTextColor(activity.getResources().getColor(R.color.White));
            } else {
                tv_XiangMu.setBackgroundResource(R.drawable.bg_label_hui);
                tv_XiangMu.setTextColor(activity.getResources().getColor(R.color.Font_1));
            }

            return convertView;
        }
    }


    /**
     * doWork receives the chosen label's text and id.
     */
    public interface PopupYearWindowCallBack {
        void doWork(String free, int key);

        void doBack();
    }
}
