/*
 * A row with an icon and text on the left and text and an icon on the right, all filled from XML
 * attributes. ButterKnife binds the child views, and then setAttrs reads the keyValueItemView
 * attributes and applies text, image and visibility to each one.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 键值队 工具View  展示左边Icon 左边Text 右边Icon 右边Text
 */
public class KeyValueItemView extends FrameLayout{
    /**
     * The generated binding class fills these when ButterKnife.bind runs; they are null before
     * that.
     */
    @BindView(R.id.left_icon)ImageView mLeftIcon;
    @BindView(R.id.left_text)TextView mLeftText;
    @BindView(R.id.right_text)TextView mRightText;
    @BindView(butterknife.R.id.right_icon)ImageView mRightIcon;

    public KeyValueItemView(Context context) {
        super(context);
    }

    public KeyValueItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and binds the fields; the two-argument (XML) constructor comes here too.
     * The one-argument constructor does neither.
     */
    public KeyValueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated unattached so that its root can be bound first and then added as
        // the single child.
        View  view  = LayoutInflater.from(context).inflate(R.layout.layout_keyvalue_item,this,false);
        // Binding must come before setAttrs, which writes to all four fields.
        ButterKnife.bind(this,view);
        addView(view);
        setAttrs(context,attrs);
    }

    private void setAttrs(Context context, AttributeSet attrs) {
        // Attributes that are not set fall back to defaults: icons to default drawables,
        // visibilities to VISIBLE, and texts to null, which leaves the TextView empty.
        TypedArray  typedArray = context.obtainStyledAttributes(attrs, R.styleable.keyValueItemView);
        String leftString = typedArray.getString(R.styleable.keyValueItemView_leftText);
        int leftIcon = typedArray.getResourceId(R.styleable.keyValueItemView_leftIcon,R.drawable.shape_default_bg);
        String rightString = typedArray.getString(R.styleable.keyValueItemView_rightText);
        int rightIcon = typedArray.getResourceId(R.styleable.keyValueItemView_rightIcon,R.drawable.right_arrow_sysstem);

        // Visibility is read as a plain integer and passed straight to setVisibility, so the
        // attribute values must match View.VISIBLE, INVISIBLE or GONE.
        int leftIconVisibility = typedArray.getInteger(R.styleable.keyValueItemView_leftIconVisibility, View.VISIBLE);
        int leftTextVisibility = typedArray.getInteger(R.styleable.keyValueItemView_leftTextVisibility, View.VISIBLE);
        int rightIconVisibility = typedArray.getInteger(R.styleable.keyValueItemView_rightIconVisibility, View.VISIBLE);
        int rightTextVisibility = typedArray.getInteger(R.styleable.keyValueItemView_rightTextVisibility, View.VISIBLE);
        mLeftText.setVisibility(leftTextVisibility);
        mRightText.setVisibility(rightTextVisibility);
        mLeftIcon.setVisibility(leftIconVisibility);
        mRightIcon.setVisibility(rightIconVisibility);
        mLeftIcon.setImageResource(leftIcon);
        mRightIcon.setImageResource(rightIcon);
        mLeftText.setText(leftString);
        mRightText.setText(rightString);
    }


}
