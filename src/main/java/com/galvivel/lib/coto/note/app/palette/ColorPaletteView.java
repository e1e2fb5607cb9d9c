/*
 * Android view that shows a row of pen tools above a grid of color swatches and, when a swatch is
 * tapped and the selected tool is a pen, copies the swatch color onto it. The palette comes from a
 * PaletteStore backed by a content provider; when the store holds no grid, a subclass factory
 * supplies a default source whose JSON is saved back. Store, grid model and layout are created on
 * first use and cached, and onDraw records the laid-out area that onTouchEvent uses to filter
 * presses.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.galvivel.lib.coto.note.app.toolbar.PenTool;
import com.galvivel.lib.coto.note.app.toolbar.Tool;
import com.galvivel.lib.coto.note.app.toolbar.ToolListener;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.ToolSet;
import com.galvivel.lib.coto.note.tool.ToolType;

public abstract class ColorPaletteView extends View {
	
	private ColorPaletteModel colorPaletteModel;
	private PaletteStore paletteStore;
	private PaletteLayout layoutManager;
	
	/**
	 * Screen density in dots per inch, read once; getLayoutManager uses it directly as the cell
	 * size.
	 */
	private final float densityDpi;
	private final float density;
	
	private ToolListener selectionListener;
	
	/**
	 * Area returned by the last layout; before the first draw getMyBounds gives an empty
	 * rectangle, which contains no point, so presses are ignored.
	 */
	private RectF bounds;
	
	private final RectF viewRect = new RectF();

	public ColorPaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		this.densityDpi = dm.densityDpi;
		this.density = dm.density;
	}
	/**
	 * When the source has JSON, stores it under the palette key and swaps in a table parsed from
	 * it; null JSON leaves the store as it was.
	 */
	private static void loadPalette(
			final ColorPaletteSource colorPaletteSource, 
			final PaletteStore db) {
		// palette colors
		String json = colorPaletteSource.getJson();
		if(json != null) {
			db.prefs.storeValue(PaletteStore.paletteJsonKey, json);
			db.table = new JsonColorPalette(json);
		}
	}
	private static void attachListener(
			final ColorPaletteModel model, 
			final ToolListener toolListener) {
		for(ColorCell cell : model.getCells()) {
			cell.addListener(toolListener);
		}
	}
	/**
	 * Built once: an empty store first receives the subclass's default palette, then the grid is
	 * read from the store, so it reflects whatever the store now holds, possibly still nothing.
	 */
	private ColorPaletteModel getColorPaletteModel() {
		if(colorPaletteModel == null) {
			final float density = this.getResources().getDisplayMetrics().density;

			// open db
			final PaletteStore db = this.getPaletteStore();

			// initialize
			if(db.getColumnCount() <=0 || db.getRowCount() <= 0) {
				// load default palette
				loadPalette(this.getColorPaletteModelFactory().create(this.getResources()), db);
			}
			
			this.colorPaletteModel = 
					new ColorPaletteGrid(db, density);
			
			// attach listener
			attachListener(this.colorPaletteModel, this.getSelectionListener());
		}
		return this.colorPaletteModel;
	}
	private void setMyBounds(final RectF r) {
		this.bounds = r;
	}
	private RectF getMyBounds() {
		if(this.bounds == null) {
			this.bounds = new RectF();
		}
		return this.bounds;
	}
	private PaletteStore getPaletteStore() {
		if(this.paletteStore == null) {
			this.paletteStore = 
					PaletteStore.create(
							getContext(), 
							this.getKeyValueContentProviderContentUri());
		}
		return this.paletteStore;
	}
	/**
	 * Built once, in this order: cell size, spacing of 20% of it (160 dpi gives 32), pen tools,
	 * then every existing swatch in row-major order, which makes pens come first in drawing order.
	 */
	private PaletteLayout getLayoutManager() {
		if(this.layoutManager == null) {
			final float cellSize = this.densityDpi;
			
			this.layoutManager = new PaletteLayoutManager(cellSize);
			
			// spacing between items
			this.layoutManager.setSpacing(cellSize * 0.2f);
			
			final PenToolSetModel penToolSetModel = getPenToolSetModel();
			{
				final int count = penToolSetModel.getToolCount();
				final PenTool[] penTools = new PenTool[count];
				for(int i=0;i<count;i++) {
					penTools[i] = penToolSetModel.getPenTool(i);
				}
				this.layoutManager.setPenTools(penTools);
			}
			
			// setup layout manager
			ColorPaletteModel model =  this.getColorPaletteModel();
			for(int row = 0;row<model.getRowCount();row++) {
				for(int col = 0;col<model.getColumnCount();col++) {
					ColorCell cell = model.getCell(col, row);
					if(cell != null) {
						this.layoutManager.addCell(cell, col, row);
					}
				}
			}
		}
		
		return this.layoutManager;
		
	}
	/**
	 * Shared listener attached to every swatch; it casts the tool to ColorCell, clears the
	 * swatch's selection on the UI thread about half a second later, and copies the swatch color
	 * to the selected tool.
	 */
	private ToolListener getSelectionListener() {
		if(this.selectionListener == null) {
			this.selectionListener = new ToolListener() {
				@Override
				public final void onSelected(final Tool tool) {
					
					final Runnable disableSelectionRunnable = new Runnable() {
						@Override
						public final void run() {
							post(new Runnable() {
								@Override
								public final void run() {
									((ColorCell)tool).setSelected(false);
									invalidate();
								}
							});
						}
					};
					// The wait runs on its own thread so the UI thread is not blocked; post hands
					// the change back to the UI thread, where view state is updated.
					new Thread(new DelayedRunnable(disableSelectionRunnable)).start();
					
					
					invalidate();
					// apply the cell color to the selected pen
					final int color = ((ColorCell)tool).pen.getColor();
					final ToolSet toolSet = getPenToolSetModel().getToolSet();
					final com.galvivel.lib.coto.note.tool.Tool selectedTool = toolSet.getSelectedTool();
					// Only a pen takes the color; any other selected tool type is left unchanged.
					if(selectedTool.getType() == ToolType.PEN) {
						final Pen pen = (Pen)selectedTool;
						pen.setColor(color);
					}
				}
			};
		}
		return this.selectionListener;
	}
	/**
	 * Subclasses supply the default palette factory, the pen tools, and the content provider URI
	 * for palette storage.
	 */
	protected abstract ColorPaletteFactory getColorPaletteModelFactory();
	protected abstract PenToolSetModel getPenToolSetModel();
	/**
	 * @return Uri
	 */
	protected abstract Uri getKeyValueContentProviderContentUri();
	//
	// draw
	//
	@Override
	protected final void onDraw(Canvas canvas) {
		// Layout runs on every draw against the full view size, and its result becomes the hit
		// area for presses.
		super.onDraw(canvas);
		final PaletteLayout layoutManager = this.getLayoutManager();
		this.viewRect.set(0, 0, this.getWidth(), this.getHeight());
		this.setMyBounds(layoutManager.layout(this.viewRect));
		int n = layoutManager.getCount();
		for(int i =0;i<n;i++) {
			final Tool tool = layoutManager.getTool(i);
			tool.draw(canvas);
		}
	}
	/**
	 * Only a press inside the last layout area is handled. Pen tools are asked first and stop
	 * being asked once one handles it; swatches are tried only if no pen did, and each of them is
	 * offered the event.
	 */
	@Override public final  boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		final int action = event.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		final float last_x = event.getX();
		final float last_y = event.getY();
		
		if (actionCode == MotionEvent.ACTION_DOWN &&
				this.getMyBounds().contains(last_x, last_y)) {
			boolean dirty = false;
			// check pen tools
			{
				PenToolSetModel penToolSetModel = getPenToolSetModel();
				
				for(int n = 0, count = penToolSetModel.getToolCount();n<count;n++) {
					if(!dirty) {
						final PenTool penTool = penToolSetModel.getPenTool(n);
						if(penTool.handleTouch(event)) {
							dirty = true;
						}
					}
				}
			}
			if(!dirty) {
				for(ColorCell cell : this.getColorPaletteModel().getCells()) {
					if(cell.handleTouch(event)) {
						dirty = true;
					}
				}
			}
			// A handled press plays the click sound through performClick and consumes the event.
			if(dirty) {
				this.performClick();
				return true;
			}
		}

		return false;
	}
	@Override public final boolean performClick() {
        super.performClick();
        this.playSoundEffect(SoundEffectConstants.CLICK);
        return true;
    }
	//
	// input
	//
	/**
	 * overrides the default color palette with the given source
	 * 
	 * @param cps palette source; ignored when null
	 */
	public final void setColorPaletteModel(ColorPaletteSource cps) {
		// Old swatches lose the shared listener before the model is replaced.
		if(this.colorPaletteModel != null) {
			for(ColorCell cell : this.colorPaletteModel.getCells()) {
				cell.listeners.remove(getSelectionListener());
			}
		}
		
		if(cps != null) {
			final float density = this.getResources().getDisplayMetrics().density;
			
			// open db
			final PaletteStore db = this.getPaletteStore();
			loadPalette(cps, db);
			
			// update model
			this.colorPaletteModel = 
					new ColorPaletteGrid(db, density);
			
			// attach listener
			attachListener(this.colorPaletteModel, this.getSelectionListener());
			
			// reset layout
			this.layoutManager = null;
			
			// The layout was just cleared, so this redraw rebuilds it with the new swatches.
			this.invalidate();
		}
	}

}
