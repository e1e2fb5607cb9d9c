/*
 * Builds the toolbar's four buttons over a persistent tool set backed by a ContentResolver access
 * for the given URI. It makes three pen buttons for the provider's pens 0 to 2, then the eraser
 * button, in that fixed index order. Each button holds the tool model object the provider
 * returned, so selection and pen settings are read from and written to those models.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.galvivel.lib.coto.note.tool.PersistentToolSet;
import com.galvivel.lib.coto.note.storage.ContentAccess;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class ToolSet {
    final com.galvivel.lib.coto.note.tool.ToolSet provider;
    private final List<AbstractTool> tools;
    /**
     * Must match the number of buttons added in the constructor; callers loop from 0 to count - 1
     * over getTool.
     */
    final int count = 4;


    public ToolSet(final Context context, final Uri kvcpUri) {
        final ContentResolver resolver = context.getContentResolver();
        final ResolverAccess access = new ResolverAccess(resolver, kvcpUri);
        provider = new PersistentToolSet(new StorageHolder() {
            @Override
            public ContentAccess getAccess() {
                return access;
            }

            @Override
            public Context getContext() {
                return context;
            }

        });
        final float density = context.getResources().getDisplayMetrics().density;
        tools = new ArrayList<AbstractTool>(count);
        tools.add(new PenTool(provider.getPen0(), density));
        tools.add(new PenTool(provider.getPen1(), density));
        tools.add(new PenTool(provider.getPen2(), density));
        tools.add(new EraserTool(provider.getEraser(), density));
    }

    public AbstractTool getTool(final int i) {
        return tools.get(i);
    }
}
