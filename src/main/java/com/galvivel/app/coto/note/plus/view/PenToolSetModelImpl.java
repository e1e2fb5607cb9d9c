/*
 * Provides the three-pen model used by the color palette. Pen state is kept in a PersistentToolSet
 * that reads and writes through a ResolverAccess over the given provider URI, wrapped in a
 * StorageHolder. Each pen is wrapped in a PenTool built with the screen density. Accessors only
 * read the list and set built in the constructor.
 */
package com.galvivel.app.coto.note.plus.view;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.galvivel.lib.coto.note.app.toolbar.PenTool;
import com.galvivel.lib.coto.note.tool.PersistentToolSet;
import com.galvivel.lib.coto.note.tool.ToolSet;
import com.galvivel.lib.coto.note.storage.ContentAccess;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

final public class PenToolSetModelImpl implements
        com.galvivel.lib.coto.note.app.palette.PenToolSetModel {

    final private ToolSet penModel;

    /**
     * Must match the number of pens added in the constructor, since listener loops iterate up to
     * this count.
     */
    private final int penCount = 3;

    @Override
    final public PenTool getPenTool(final int i) {
        // Valid indices are 0 to 2; anything else throws IndexOutOfBoundsException from the list.
        return pens.get(i);
    }

    private final List<PenTool> pens;

    @Override
    final public ToolSet getToolSet() {
        return penModel;
    }

    @Override
    final public int getToolCount() {
        return penCount;
    }

    public PenToolSetModelImpl(Context context, Uri providerUri) {
        ContentResolver resolver = context.getContentResolver();
        final ResolverAccess access = new ResolverAccess(resolver,
                providerUri);
        // The holder just hands the shared access object and the context to the tool set for
        // storage calls.
        StorageHolder holder = new StorageHolder() {
            @Override
            public final ContentAccess getAccess() {
                return access;
            }

            @Override
            public final Context getContext() {
                return context;
            }
        };
        penModel = new PersistentToolSet(holder);
        // Display density, for example 2.0 on a screen with two pixels per density unit, passed to
        // every PenTool.
        final float factor = context.getResources().getDisplayMetrics().density;
        pens = new ArrayList<PenTool>(penCount);
        // Insertion order fixes the mapping: index 0 is pen 0, index 1 is pen 1, index 2 is pen 2.
        pens.add(new PenTool(penModel.getPen0(), factor));
        pens.add(new PenTool(penModel.getPen1(), factor));
        pens.add(new PenTool(penModel.getPen2(), factor));
    }
}
