/*
 * Makes one row of a list of verification steps. The caller picks the icon, title and right-hand
 * status by passing integer codes for the step type (0 to 2) and status. Codes outside the handled
 * cases leave the views as they were, except that an unknown name code clears the title.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

/**
 * 条目自定义view
 *
 */
public class JPRecommendItemView extends RelativeLayout {

  private Context context;
  private ImageView leftImage, rightIcon;
  private TextView nameText, rightText, bottomLine;

  public JPRecommendItemView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public JPRecommendItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    // The row layout is inflated and added before its children are looked up.
    View view = LayoutInflater.from(context).inflate(R.layout.hN, null);
    addView(view);
    leftImage = (ImageView) view.findViewById(R.id.Iy);
    rightIcon = (ImageView) view.findViewById(R.id.Iw);
    nameText = (TextView) view.findViewById(R.id.Iz);
    rightText = (TextView) view.findViewById(R.id.Iv);
    bottomLine = (TextView) view.findViewById(R.id.Iu);
  }

  /**
   * 设置左图标，level对应类型
   *
   * @param level
   */
  public void setLeftImage(int level) {
    // Step types 0, 1 and 2 map to image levels 10, 40 and 70; any other value leaves the icon's
    // level unchanged.
    switch (level) {
    case 0:
      leftImage.setImageLevel(10);
      break;
    case 1:
      leftImage.setImageLevel(40);
      break;
    case 2:
      leftImage.setImageLevel(70);
      break;
    }
  }

  /**
   * 设置名字的内容
   *
   * @param level
   */
  public void setNameText(int level) {
    // name stays null for codes other than 0 to 2, and a null text shows an empty title.
    String name = null;
    switch (level) {
    case 0:
      name = "实名认证";
      break;
    case 1:
      name = "基本信息";
      break;
    case 2:
      name = "授权提额";
      // Only step type 2 changes the title colour; other codes leave the colour already set.
      nameText.setTextColor(getResources().getColor(R.color.lN));
      break;
    }

    nameText.setText(name);
  }

  /**
   * 设置右边文本，level 对应类型 state 对应状态
   *
   * @param level
   * @param state
   */
  public void setRightText(int level, int state) {
    switch (level) {
    case 0:
      // For type 0, status 0 shows one label and any other status shows a second one; in both
      // cases the arrow icon is hidden.
      if (state == 0) {
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightText.setText("未认证");
      } else {
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightText.setText("未填写");
      }
      break;
    case 1:
    case 2:
      // Types 1 and 2 hide the text and show the right icon instead.
      rightText.setVisibility(View.GONE);
      rightIcon.setVisibility(View.VISIBLE);
      break;
    case 3:
      rightText.setVisibility(View.VISIBLE);
      rightIcon.setVisibility(View.GONE);
      rightText.setText("敬请期待");
      rightText.setTextColor(getResources().getColor(R.color.lN));
      break;
    }
  }

  /**
   * 设置是否显示底边线
   *
   * @param isShow true 为显示 false为不显示
   */
  public void setBottomLine(boolean isShow) {
    // Only hiding changes the line, by recolouring its background; passing true leaves it as it
    // is, so a hidden line is not restored.
    if (!isShow) {
      bottomLine.setBackgroundColor(getResources().getColor(R.color.mZ));
    }
  }

}
