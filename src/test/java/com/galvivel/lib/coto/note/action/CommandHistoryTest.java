/*
 * Checks the manager's undo history with commands that only append "do", "undo" or "redo" plus
 * their name to a shared log, so each test asserts the exact call order. Pushes and the canUndo
 * and canRedo queries go straight to manager.history, while undo and redo go through the manager.
 * JUnit makes a fresh instance per test, so the log and the history start empty.
 */
package com.galvivel.lib.coto.note.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivel.lib.coto.note.editor.EditorSession;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The undo history behind the canvas undo and redo slots, driven by the UNDO and REDO events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommandHistoryTest {
    private final List<String> log = new ArrayList<String>();
    /**
     * The proxy answers every session call with null, so the manager runs here without a real
     * editor.
     */
    private final CommandManager manager = new CommandManager((EditorSession) Proxy.newProxyInstance(
            EditorSession.class.getClassLoader(), new Class<?>[] {EditorSession.class}, (p, m, args) -> null));

    private Command command(final String name) {
        return new Command() {
            public void execute() {
                log.add("do " + name);
            }

            public void undo() {
                log.add("undo " + name);
            }

            public void redo() {
                log.add("redo " + name);
            }
        };
    }

    @Test
    public void onlyTheLast256CommandsCanBeUndone() {
        for (int i = 0; i < 257; i++) {
            manager.history.push(command("" + i));
        }
        // Pushing logged 257 "do" entries; clearing leaves only the undos to count.
        log.clear();
        // This is one undo more than the 256 kept, so the extra one logs nothing, and command "0"
        // is expected to be gone.
        for (int i = 0; i < 257; i++) {
            manager.undo();
        }
        assertEquals(256, log.size());
        assertEquals("undo 256", log.get(0));
        assertEquals("undo 1", log.get(255));
        assertFalse(manager.history.canUndo());
    }

    @Test
    public void aCommandPushedAfterAnUndoDropsTheRedoTail() {
        manager.history.push(command("a"));
        manager.history.push(command("b"));
        manager.undo();
        assertTrue(manager.history.canRedo());
        manager.redo();
        manager.undo();
        // Pushing c replaces the redo tail holding b, so the next redo logs nothing and the three
        // undos log only c and a.
        manager.history.push(command("c"));
        assertFalse(manager.history.canRedo());
        manager.redo();
        manager.undo();
        manager.undo();
        manager.undo();
        assertEquals(List.of("do a", "do b", "undo b", "redo b", "undo b", "do c", "undo c", "undo a"), log);
        assertFalse(manager.history.canUndo());
    }
}
