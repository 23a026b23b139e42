/*
 * Shows a NoteAnnotationEditor dialog fragment in a live activity and checks its views. The
 * contents field writes straight into the annotation, and the icon and colour pickers write into
 * both the note and the stored preferences. The toolbar's edit, delete and share items are shown,
 * hidden, enabled or disabled according to the annotation's flags, the read-only argument, the
 * annotation type, the document permissions, the text-sharing setting and whether there is text.
 * The show helper builds a new editor on each call, so tests that call it several times inspect
 * the newest one.
 */
package com.pspdfkit.framework;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.TextMarkupAnnotation;
import com.pspdfkit.annotations.defaults.NoteAnnotationDefaultsProvider;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import static com.pspdfkit.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The note editor edits a note's contents, colour and icon, with a menu that follows the rules. */
@RunWith(RobolectricTestRunner.class)
public class NoteAnnotationEditorTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final AnnotationPreferencesManager preferences = new AnnotationPreferencesManager(activity);
    private final AnnotationDefaultsManager defaults = new AnnotationDefaultsManager();
    /**
     * Default configuration, used wherever a test does not turn text sharing off.
     */
    private final PdfConfiguration sharing = new PdfConfiguration.Builder().build();
    private NoteAnnotationEditor editor;

    private static PdfDocument document(EnumSet<DocumentPermissions> permissions) {
        return new PdfDocument(permissions);
    }

    private static NoteAnnotation note(String contents, AnnotationFlags... flags) {
        NoteAnnotation note = new NoteAnnotation(0, new RectF(0, 32, 32, 0), contents, "Note");
        note.setColor(Color.BLUE);
        // EnumSet.of needs at least one element, so an empty flag list maps to noneOf; repeating
        // flags[0] among the rest is harmless in a set.
        note.setFlags(flags.length == 0 ? EnumSet.noneOf(AnnotationFlags.class) : EnumSet.of(flags[0], flags));
        return note;
    }

    /**
     * The read-only switch travels as a fragment argument under the NoteAnnotationEditor_readOnly
     * key, and idling the looper lets the show transaction run so that getView returns the built
     * view.
     */
    private void show(Annotation annotation, PdfConfiguration configuration, EnumSet<DocumentPermissions> permissions, boolean readOnly) {
        editor = new NoteAnnotationEditor();
        Bundle arguments = new Bundle();
        arguments.putBoolean("NoteAnnotationEditor_readOnly", readOnly);
        editor.setArguments(arguments);
        editor.setEditingContext(document(permissions), configuration, defaults, preferences);
        editor.setAnnotation(annotation);
        editor.show(activity.getSupportFragmentManager(), "editor");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Annotation annotation) {
        // Every document permission is granted and editing is allowed.
        show(annotation, sharing, EnumSet.allOf(DocumentPermissions.class), false);
    }

    private Toolbar toolbar() {
        return (Toolbar) editor.getView().findViewById(pspdf__note_annotation_editor_toolbar);
    }

    private MenuItem item(int id) {
        return toolbar().getMenu().findItem(id);
    }

    private EditText contents() {
        return (EditText) editor.getView().findViewById(pspdf__note_annotation_editor_contents);
    }

    @Test
    public void editsANotesContentsColourAndIcon() {
        defaults.setAnnotationDefaultsProvider(AnnotationType.NOTE, new NoteAnnotationDefaultsProvider(activity));
        NoteAnnotation note = note("Old");
        show(note);
        assertEquals("Old", contents().getText().toString());
        contents().setText("New text");
        assertEquals("New text", note.getContents());

        // The first picker row holds seven icons, and the one at index 5 is selected for the
        // note's initial icon name; clicking index 3 picks Key for both the note and the NOTE tool
        // preference.
        ViewGroup icons = (ViewGroup) editor.pickersLayout.getChildAt(0);
        assertEquals(7, icons.getChildCount());
        assertTrue(icons.getChildAt(5).isSelected());
        icons.getChildAt(3).performClick();
        assertEquals("Key", note.getIconName());
        assertEquals("Key", preferences.getNoteAnnotationIcon(AnnotationTool.NOTE));
        assertTrue(icons.getChildAt(3).isSelected());

        // The colour picker is the last child, and an ACTION_UP at its origin picks
        // NOTE_COLORS[0], which lands on both the note and the preferences.
        View colours = editor.pickersLayout.getChildAt(editor.pickersLayout.getChildCount() - 1);
        colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(AnnotationUtils.NOTE_COLORS[0], note.getColor());
        assertEquals(AnnotationUtils.NOTE_COLORS[0], preferences.getColor(AnnotationTool.NOTE));
    }

    @Test
    public void editShowsThePickerWhichIsSavedAndDeleteDismisses() {
        NoteAnnotation note = note("Keep");
        show(note);
        // The pickers start hidden; the edit action shows them, and the saved state records this
        // under NoteAnnotationEditor_pickerShown.
        assertEquals(View.GONE, editor.pickersLayout.getVisibility());
        assertTrue(toolbar().getMenu().performIdentifierAction(pspdf__note_annotation_editor_toolbar_edit, 0));
        assertEquals(View.VISIBLE, editor.pickersLayout.getVisibility());
        Bundle state = new Bundle();
        editor.onSaveInstanceState(state);
        assertTrue(state.getBoolean("NoteAnnotationEditor_pickerShown"));

        // Text typed just before delete is still written to the note; delete then sets the request
        // flag and removes the fragment.
        contents().setText("Last words");
        toolbar().getMenu().performIdentifierAction(pspdf__note_annotation_editor_toolbar_delete, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isDeleteRequested());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("editor"));
        assertEquals("Last words", note.getContents());
    }

    @Test
    public void opensAsADialogWhenTheToolbarHasNoBackIcon() {
        show(note("No icon"));
        LayoutInflater inflater = LayoutInflater.from(activity.getApplication()).cloneInContext(activity);
        // The factory returns a Toolbar with its navigation icon cleared for every Toolbar tag and
        // null for anything else, so the layout itself supplies no icon; the editor still ends up
        // with one.
        inflater.setFactory((name, context, attrs) -> {
            if (!name.endsWith("Toolbar")) return null;
            Toolbar toolbar = new Toolbar(context, attrs);
            toolbar.setNavigationIcon(null);
            return toolbar;
        });
        View view = editor.onCreateView(inflater, null, null);
        assertNotNull(((Toolbar) view.findViewById(pspdf__note_annotation_editor_toolbar)).getNavigationIcon());
    }

    @Test
    public void menuFollowsLocksReadOnlyAndType() {
        // LOCKEDCONTENTS blocks editing and the contents field but leaves delete enabled; LOCKED
        // does the reverse for the two menu items.
        show(note("Locked text", AnnotationFlags.LOCKEDCONTENTS));
        assertFalse(item(pspdf__note_annotation_editor_toolbar_edit).isEnabled());
        assertTrue(item(pspdf__note_annotation_editor_toolbar_delete).isEnabled());
        assertFalse(contents().isEnabled());

        show(note("Locked note", AnnotationFlags.LOCKED));
        assertTrue(item(pspdf__note_annotation_editor_toolbar_edit).isEnabled());
        assertFalse(item(pspdf__note_annotation_editor_toolbar_delete).isEnabled());

        // In read-only mode edit and delete are hidden, not just disabled, and the contents field
        // is off.
        show(note("Read only"), sharing, EnumSet.allOf(DocumentPermissions.class), true);
        assertFalse(item(pspdf__note_annotation_editor_toolbar_edit).isVisible());
        assertFalse(item(pspdf__note_annotation_editor_toolbar_delete).isVisible());
        assertFalse(contents().isEnabled());

        // For a highlight, edit is hidden and delete becomes Clear, which is enabled once the
        // comment has text; the typed comment becomes the highlight's contents.
        TextMarkupAnnotation highlight = new TextMarkupAnnotation(AnnotationType.HIGHLIGHT, 0, null);
        show(highlight);
        assertFalse(item(pspdf__note_annotation_editor_toolbar_edit).isVisible());
        MenuItem clear = item(pspdf__note_annotation_editor_toolbar_delete);
        assertEquals(activity.getString(R.string.pspdf__clear), clear.getTitle().toString());
        assertFalse(clear.isEnabled());
        contents().setText("A comment");
        assertTrue(clear.isEnabled());
        assertEquals("A comment", highlight.getContents());
    }

    @Test
    public void shareNeedsTextSharingTheExtractPermissionAndText() {
        // Share is hidden when text sharing is off, disabled when the document grants only
        // printing, and disabled for an empty note until text is typed.
        show(note("Share me"), new PdfConfiguration.Builder().textSharingEnabled(false).build(), EnumSet.allOf(DocumentPermissions.class), false);
        assertFalse(item(pspdf__note_annotation_editor_toolbar_share).isVisible());

        show(note("Share me"), sharing, EnumSet.of(DocumentPermissions.PRINTING), false);
        assertFalse(item(pspdf__note_annotation_editor_toolbar_share).isEnabled());

        show(note(""));
        MenuItem share = item(pspdf__note_annotation_editor_toolbar_share);
        assertFalse(share.isEnabled());
        contents().setText("Share me");
        assertTrue(share.isEnabled());
        toolbar().getMenu().performIdentifierAction(pspdf__note_annotation_editor_toolbar_share, 0);
        // Sharing starts a chooser whose wrapped send intent carries the note text as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
