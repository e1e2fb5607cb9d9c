/*
 * Draws a strip of page tabs along the bottom of the view and turns touch-downs on it into
 * listener callbacks. onDraw lays out each tab's rectangle and square thumbnail area on the
 * TabPage objects, then rebuilds shared Path fields for the tab shapes, dividers, close cross and
 * add button. It draws the titles only once an editor session is set. onTouchEvent hit-tests
 * against the rectangles stored by the last onDraw, so a touch is only mapped correctly after the
 * view has been drawn at its current size. Subclasses supply the TabModel.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.galvivel.lib.coto.note.document.DocumentNames;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.paper.ColorScheme;
import com.galvivel.lib.coto.note.paper.ColorRole;

import java.util.ArrayList;
import java.util.List;

public abstract class PageTabView extends View{
	
	public PageTabView(final Context context) {
		super(context);
	}

	// Path to render a tab
	private final Path unselectedTabPath = new Path();
	private final Path dividerPath = new Path();
	private final Path selectedTabPath = new Path();
	
	// Left and Right margins of tab area
	private static int leftMargin = 0;
	/**
	 * Copies leftMargin's value when the class is initialised, so later changes to leftMargin do
	 * not carry over here.
	 */
	private static int rightMargin = leftMargin;
	
	// width of slant edge of tab
	private static int slantWidth;

	/**
	 * Both paths are reset and rebuilt on every onDraw call, so they only hold geometry for the
	 * last frame.
	 */
	private final Path closeButtonPath = new Path();
	private final Path addButtonPath = new Path();
	
	// Rect of 'close' button.
	private final RectF closeButtonRect = new RectF();
	private final RectF addButtonRect = new RectF();
	
	private Paint strokePaint;
	private Paint fillPaint;
	private Paint unselectedFillPaint;
	private Paint closeButtonStrokePaint;
	private Paint textPaint;
	private Paint addButtonFillPaint;
	private Integer densityDpi;
	private EditorSession editorView;
	private String untitledPageTitle;
	
	private TabModel tabModel;
	private static int selectedTextColor = 
		Color.argb(255, 153, 153, 153);
	private static int unselectedTextColor =
		Color.argb(255, 182, 182, 182);
	
	final List<TabListener> listeners = 
			new ArrayList<TabListener>();

	/**
	 * Called lazily by getTabModel, normally only once; it is called again only if it returned
	 * null.
	 */
	abstract public TabModel createTabModel();
	
	
	public final TabModel getTabModel(){
		if(null == tabModel){
			tabModel = createTabModel();
		}
		return tabModel;
	}
	
	private Paint getStrokePaint(){
		if(null == strokePaint){
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.argb(255, 154, 154, 124));
			strokePaint.setStyle(Style.STROKE);
			strokePaint.setStrokeWidth(1);
		}
		return strokePaint;
	}
	
	private Paint getFillPaint(){
		if(null == fillPaint){
			fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			fillPaint.setColor(MyEditorView.backgroundColor);
			fillPaint.setStyle(Style.FILL);
		}
		return fillPaint;
	}
	
	private Paint getUnselectedFillPaint(){
		if(null == this.unselectedFillPaint){
			unselectedFillPaint = new Paint();
			unselectedFillPaint.setAntiAlias(true);
			unselectedFillPaint.setColor(PaperColors.LIGHT_GRAY);
			unselectedFillPaint.setStyle(Style.FILL);
		}
		return unselectedFillPaint;
	}
	
	private Paint getCloseButtonStrokePaint(){
		if(null == closeButtonStrokePaint){
			closeButtonStrokePaint = new Paint();
			closeButtonStrokePaint.setAntiAlias(true);
			closeButtonStrokePaint.setColor(Color.argb(255, 64, 32, 32));
			closeButtonStrokePaint.setStyle(Style.STROKE);
			closeButtonStrokePaint.setStrokeWidth(1);
		}
		return closeButtonStrokePaint;
	}
	
	private Paint getAddButtonFillPaint(){
		if(null == addButtonFillPaint){
			addButtonFillPaint = new Paint();
			addButtonFillPaint.setAntiAlias(true);
			addButtonFillPaint.
				setStyle(Style.FILL);
			addButtonFillPaint.setColor(
					new ColorScheme().
					getColor(
							ColorRole.
							TOOL_ICON_ENABLED));
		}
		return addButtonFillPaint;
	}
	
	private Paint getTextPaint(){
		if(null == textPaint){
			this.textPaint = new Paint();
			this.textPaint.setStyle(Style.FILL);
			this.textPaint.setAntiAlias(true);
		}
		return textPaint;
	}
	
	/**
	 * Read from the display metrics on first use and cached, so later density changes are not
	 * picked up.
	 */
	private int getDensityDpi(){
		if(null == this.densityDpi){
			this.densityDpi = 
					getContext().getResources().getDisplayMetrics().densityDpi;
		}
		return this.densityDpi;
	}
	
	
	/**
	 * The tabs use the lower 60% of the view height, e.g. 30 px of a 50 px view; the add button is
	 * a square of this same size.
	 */
	private float getOneTabHeight(){
		return getHeight() * 0.6f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final TabModel tabModel = this.getTabModel();
		final int cnt = tabModel.tabs.size();
		final float height = getHeight();
		final float w = getWidth()
				- (leftMargin + rightMargin);
		// Calculate width of one tab
		float oneTabHeight = this.getOneTabHeight();
		// The (5 - cnt)/5 term is integer division and is 0 for one to five tabs, so the divisor
		// is cnt + 1 and one extra slot is left free. Example: 1000 px wide, zero margins, 30 px
		// tab height, 3 tabs gives (1000 - 30) / 4 = 242.5 px per tab.
		float oneTabWidth = 
				(w - oneTabHeight)
					/
				(1 - ((5 - cnt)/5) + cnt);
		for(int i = 0; i < cnt; i++){
			TabPage tab = tabModel.getTab(i);
			// Build Path to render a tab.
			float l = leftMargin + oneTabWidth * i;
			float t = height - oneTabHeight;
			float r = l+oneTabWidth;
			float b = t+oneTabHeight;
			// The rectangle is stored on the tab so the later drawing passes and onTouchEvent can
			// reuse it.
			tab.getTabRect().
				set(l, t, r, b);
			
			// calc rect of thumb nail
			final RectF clipRect = tab.getTabRect();
			float tabHeight = clipRect.height();
			// The thumbnail is a square with the tab's height as its side, placed at the tab's
			// left edge. It is skipped when the height is zero, which leaves the old thumbnail
			// rectangle in place.
			if(tabHeight > 0){
				float bl = clipRect.left;
				float bt = clipRect.top;
				float br = clipRect.left + tabHeight;
				float bb = clipRect.bottom;
				tab.getThumbRect().set(bl, bt, br, bb);
			}
		}
		
		unselectedTabPath.reset();
		dividerPath.reset();
		selectedTabPath.reset();
		closeButtonPath.reset();
		this.addButtonPath.reset();
		
		for(int i = 0; i < cnt; i++){
			final TabPage tab = tabModel.getTab(i);
			final RectF rect = tab.getTabRect();
			// The selected tab is left as an open outline that is filled, with no closing edge
			// along the bottom. Unselected tabs are closed shapes.
			if(i == tabModel.selectedIndex){
				selectedTabPath.moveTo(rect.left, rect.bottom);
				selectedTabPath.lineTo(rect.left + slantWidth, rect.top);
				selectedTabPath.lineTo(rect.right - slantWidth, rect.top);
				selectedTabPath.lineTo(rect.right, rect.bottom);
				
				// draw close button to the thumb nail.
				final RectF thumbRect = tab.getThumbRect();
				float roundRatio = 0.3f;
				// The cross is inset by 30% of the thumbnail width on every side. Example: a 30 px
				// thumbnail gives a 12 px cross starting 9 px in from its top-left corner.
				float roundW = thumbRect.width() * roundRatio;
				float rcl = thumbRect.left + roundW;
				float rct = thumbRect.top + roundW;
				float rcr = thumbRect.right - roundW;
				float rcb = thumbRect.bottom - roundW;
				this.closeButtonRect.set(rcl, rct, rcr, rcb);
				this.closeButtonPath.moveTo(closeButtonRect.left, closeButtonRect.top);
				this.closeButtonPath.lineTo(closeButtonRect.right, closeButtonRect.bottom);
				this.closeButtonPath.moveTo(closeButtonRect.right, closeButtonRect.top);
				this.closeButtonPath.lineTo(closeButtonRect.left, closeButtonRect.bottom);
			}else{
				unselectedTabPath.moveTo(rect.left + slantWidth, rect.top);
				unselectedTabPath.lineTo(rect.right - slantWidth, rect.top);
				unselectedTabPath.lineTo(rect.right, rect.bottom);
				unselectedTabPath.lineTo(rect.left, rect.bottom);
				unselectedTabPath.close();
			}
			// A divider runs down the right slanted edge of every tab, including the last one.
			dividerPath.moveTo(rect.right - slantWidth, rect.top);
			dividerPath.lineTo(rect.right, rect.bottom);
			
			// Only the last tab places the add button, directly to its right, as a square the size
			// of the tab height with its top aligned to the tab's top.
			if(i == cnt-1){
				// create Add button
				float al = rect.right;
				float at = rect.top;
				float ar = al + oneTabHeight;
				float ab = rect.top + oneTabHeight;
				this.addButtonRect.set(al, at, ar, ab);
				
				float strokeW = 
					Math.min(
							this.addButtonRect.width(), 
							this.addButtonRect.height());
				float r = strokeW * 0.85f;
				RectF rect2 = new RectF(
						this.addButtonRect.left + r,
						this.addButtonRect.top + r,
						this.addButtonRect.right - r,
						this.addButtonRect.bottom - r);
				// The plus sign is traced on a 10 by 10 grid of rect2. Both arms run from 1.5 to
				// 8.5 and are one unit thick, between 4.5 and 5.5.
				float w2 = rect2.width() / 10f;
				float h2 = rect2.height() / 10f;
				this.addButtonPath.
					moveTo(
							rect2.left + 4.5f * w2, 
							rect2.top + 1.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 4.5f * w2,
							rect2.top + 4.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 1.5f * w2,
							rect2.top + 4.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 1.5f * w2,
							rect2.top + 5.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 4.5f * w2,
							rect2.top + 5.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 4.5f * w2,
							rect2.top + 8.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 5.5f * w2,
							rect2.top + 8.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 5.5f * w2,
							rect2.top + 5.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 8.5f * w2,
							rect2.top + 5.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 8.5f * w2,
							rect2.top + 4.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 5.5f * w2,
							rect2.top + 4.5f * h2);
				this.addButtonPath.
					lineTo(
							rect2.left + 5.5f * w2,
							rect2.top + 1.5f * h2);
				addButtonPath.close();
			}
		}
		// The fills are painted before the divider and cross strokes, so the strokes stay visible
		// on top of them.
		canvas.drawPath(selectedTabPath, getFillPaint());
		canvas.drawPath(unselectedTabPath, getUnselectedFillPaint());
		canvas.drawPath(dividerPath, getStrokePaint());
		canvas.drawPath(closeButtonPath, getCloseButtonStrokePaint());
		// The add-button path is always built when there are tabs, but it is only painted while
		// fewer than five tabs are open.
		if(cnt < 5){
			// if tab count is less 5, then draw 'add' button.
			canvas.drawPath(this.addButtonPath, getAddButtonFillPaint());
		}
		
		// Titles appear only after setEditorView has been given a non-null session. Until then
		// just the tab shapes are painted.
		if(null != editorView){
			final Context context = getContext();
			Paint paint = getTextPaint();
				// Gap between the thumb nail and the title, scaled by dpi.
			float margin = 0.05f * getDensityDpi();
			String titlePlaceHolder =
					this.getUntitledPageTitle();
			for(int i = 0; i < cnt; i++){
				TabPage tab = tabModel.getTab(i);
				final RectF r = tab.getTabRect();
				// The text size is half the tab height, e.g. 15 px for a 30 px tab.
				paint.setTextSize(0.5f * r.height());
				final boolean isCurrentTab = (tabModel.selectedIndex == i);
				String title = 
						DocumentNames.
							getDisplayName(context, tab.page);
				if(TextUtils.isEmpty(title)){
					title = titlePlaceHolder;
				}
				paint.
					setColor(
							isCurrentTab ? selectedTextColor :
								unselectedTextColor);
				final RectF thumbRect = tab.getThumbRect();
				final float x = thumbRect.right;
				final float y = thumbRect.top;
				Paint.FontMetrics fm = paint.getFontMetrics();
				final float fontHeight = -fm.ascent + fm.descent;
				final float x2 = x + margin;
				// The baseline is set so that the ascent-plus-descent height is centred vertically
				// in the tab. Subtracting the negative ascent moves the baseline down from the
				// top.
				final float y2 = y - fm.ascent + (r.height() - fontHeight)/2;
				// Each clip is wrapped in save and restore, so one tab's clip does not limit the
				// next tab's title.
				canvas.save();
				if(isCurrentTab){
					// The portion we shouldn't draw is closeButton area.
					canvas.clipRect(
							new RectF(
								thumbRect.right, 
								thumbRect.top, 
								r.right, 
								r.bottom));
				}else{
					// Unselected titles still start after the thumbnail square, but they are
					// clipped only to the whole tab rectangle.
					canvas.clipRect(r);
				}
				canvas.drawText(title, x2, y2, paint);				
				canvas.restore();
			}
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled here. It returns true so later events of the gesture are
		// still delivered, and those fall to the default branch, which returns false.
		super.onTouchEvent(event);
		final int action = 
				event.getAction() & MotionEvent.ACTION_MASK;
		final float eventX = event.getX();
		final float eventY = event.getY();
		switch(action){
		case MotionEvent.ACTION_DOWN:{
			boolean isInThumb = false;
			int selectedTabIndex = -1;
			final TabModel tabModel = 
					getTabModel();
			final int tabCount = tabModel.tabs.size();
			for(int i = 0; i < tabCount; i++){
				final TabPage tab = tabModel.getTab(i);
				// The close hit-test is limited to the selected tab, because only that tab's
				// thumbnail gets the cross drawn on it.
				if(i == tabModel.selectedIndex){
					// The 'Close' button is drawn at the current tab only.
					if(tab.getThumbRect().contains(eventX, eventY)){
						// Hit in thumb nail of the selected tab.
						isInThumb = true;
					}
				}
				if(tab.getTabRect().contains(eventX, eventY)){
					selectedTabIndex = i;
				}
			}
			// A hit on the close cross takes priority over tab selection, even though the
			// thumbnail also lies inside the selected tab's rectangle.
			if(isInThumb){
				int selectedIndex = tabModel.selectedIndex;
				if(0 <= selectedIndex){
					// notify onCloseClicked
					for(TabListener l:this.listeners){
						l.onCloseClicked(this, selectedIndex);
					}
				}
			}else{
				if(0 <= selectedTabIndex){
					if(0 <= selectedTabIndex){
						// notify onTabSelected only when selectedTabIndex!=tabModel.selectedIndex
						if(getTabModel().selectedIndex != selectedTabIndex){
							// Notify onTabSelected to listeners.
							for(TabListener l:this.listeners){
								l.onTabSelected(this, selectedTabIndex);
							}
						}
					}
				}
			}
			// check if Add button is clicked.
			TabPage lastTab = tabModel.
					getTab(tabCount-1);
			float tabAreaLeft = lastTab.getTabRect().right;
			float tabAreaTop = lastTab.getTabRect().top;
			float buttonWidth = this.getOneTabHeight();
			// This rebuilds the add-button square from the last tab's stored rectangle and the
			// current tab height, matching what onDraw places.
			final RectF addBtnRect = new RectF();
			addBtnRect.set(
					tabAreaLeft, 
					tabAreaTop, 
					tabAreaLeft + buttonWidth, 
					tabAreaTop + buttonWidth);
			// As in onDraw, there is no add button once five tabs are open.
			if(tabCount < 5 && addBtnRect.contains(eventX, eventY)){
				// notify onAddButtonClicked to listeners
				this.notifyAddRequested();
			}
			// Every touch-down goes through performClick, so the click sound plays whether or not
			// anything was hit.
			performClick();
			return true;
			}
		default:
			return false;
		}
	}

	@Override
	public final boolean performClick() {
		super.performClick();
		// SUPPRESS CHECKSTYLE MagicNumber
		playSoundEffect(SoundEffectConstants.CLICK);
		return true;
	}
	
	public void setEditorView(final EditorSession editorView){
		this.editorView = editorView;
	}
	
	private void notifyAddRequested(){
		for(final TabListener l:this.listeners){
			l.onAddTab();
		}
	}
	
	/**
	 * The placeholder string is loaded once and cached, so a later configuration change does not
	 * reload it.
	 */
	private String getUntitledPageTitle(){
		if(null == this.untitledPageTitle){
			this.untitledPageTitle = 
				this.getContext().
					getString(R.string.page_title_untitled);
		}
		return this.untitledPageTitle;
	}
}
