/*
 * A button that starts inactive at 40% opacity and passes clicks to its own listener only while
 * active. setActiveState switches both the opacity and that gate.
 */
package suport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

// 含有激活状态的 Button
public class HaveStateButton extends AppCompatButton {
    private Context mContext;
    private Boolean mIsActiveState;
    /**
     * This is the opacity for the inactive state; the active state is fully opaque.
     */
    private final float alpha = 0.4f;
    private OnHaveStateButtonClickListener mOnHaveStateButtonClickListener;

    public HaveStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
    }

    public HaveStateButton(Context context) {
        this(context, null);
    }

    public HaveStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    /**
     * 设置状态
     */
    public void setActiveState(Boolean mIsActiveState) {
        this.mIsActiveState = mIsActiveState;
        // The argument must not be null, because unboxing it here throws a NullPointerException.
        if (mIsActiveState) {
            setAlpha(1);
        } else {
            setAlpha(alpha);
        }
    }


    /**
     * 获取当前状态
     */
    public Boolean isActive() {
        return mIsActiveState;
    }

    /**
     * init
     */
    private void initData() {
        // The internal listener is installed here. Calling setOnClickListener from outside
        // replaces it and skips the active check.
        setOnClickListener(new DefineClinkListener());
        setActiveState(false);
    }


    /**
     * 自定义 OnClickListener 仅在激活状态下回调
     */
    class DefineClinkListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks made while inactive, or with no listener set, are dropped without notice.
            if (mOnHaveStateButtonClickListener != null) {
                if (mIsActiveState) {
                    mOnHaveStateButtonClickListener.click(v);
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnHaveStateButtonClickListener(OnHaveStateButtonClickListener onHaveStateButtonClickListener) {
        this.mOnHaveStateButtonClickListener = onHaveStateButtonClickListener;
    }

    public interface OnHaveStateButtonClickListener {
        void click(View v);
    }
}
