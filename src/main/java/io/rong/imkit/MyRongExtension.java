/*
 * Builds a custom chat input bar. Each constructor calls initViews, which inflates the extension
 * bar layout and adds it as a child of this vertical view. It then fills the bar's container with
 * a visible text input and a hidden voice input. The views are found by id within the bar and kept
 * in fields.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyRongExtension extends RongExtension {
	
	private ViewGroup extensionBar;
	private LinearLayout mainBar;
	
	private ViewGroup switchLayout;// 输入框和语音输入的切换按钮
	private ViewGroup containerLayout;
	private ViewGroup pluginLayout;

	private View inputEditTextView;
	private View audioInputToggle;
	private ImageView pluginToggle;
	private FrameLayout sendToggle;
	private EditText editText;

	int state = 0;
	
	public MyRongExtension(Context context) {
		super(context);
		initViews();
		
	}

	public MyRongExtension(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Called from both constructors after super(), so each construction inflates a fresh extension
	 * bar and adds it to this view.
	 */
	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getContext().getResources().getColor(R.color.rc_extension_normal));

		//主界面，整体
		extensionBar = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_extension_bar, null);
		// The bar was inflated with no parent, so it gets default layout params when added here.
		addView(extensionBar);
		mainBar = (LinearLayout) extensionBar.findViewById(R.id.ext_main_bar);
		
		
		//文字，语音输入切换
		switchLayout = (ViewGroup) extensionBar.findViewById(R.id.rc_switch_layout);
		containerLayout = (ViewGroup) extensionBar.findViewById(R.id.rc_container_layout);
		pluginLayout = (ViewGroup) extensionBar.findViewById(R.id.rc_plugin_layout);

		
		inputEditTextView = LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_input_edit_text, null);
		inputEditTextView.setVisibility(VISIBLE);
		// The text input goes into the container first, and the voice layout is then attached to
		// the same container, so both are its children and visibility decides which one shows.
		containerLayout.addView(inputEditTextView);
		LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_voice_input, containerLayout, true);
		audioInputToggle = containerLayout.findViewById(R.id.rc_audio_input_toggle);
		// Hiding the voice toggle makes text input the default mode.
		audioInputToggle.setVisibility(GONE);//默认
		
		// This lookup goes through the bar, and it finds the edit text because that view was added
		// to the bar's container above.
		editText = (EditText) extensionBar.findViewById(R.id.rc_edit_text);

		
		sendToggle = (FrameLayout)extensionBar.findViewById(R.id.rc_send_toggle);//发送按钮，里面有两个按钮，切换显示

		pluginToggle = (ImageView)extensionBar.findViewById(R.id.rc_plugin_toggle);
		
	}
}
