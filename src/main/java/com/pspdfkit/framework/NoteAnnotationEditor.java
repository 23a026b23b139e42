/*
 * Shows a dialog for editing an annotation's text and, for note annotations, its color and icon.
 * onCreateView builds the toolbar, the text editor and a collapsible picker area. refreshUi then
 * syncs those views with the annotation, the read-only argument, the annotation flags and the
 * share settings. While the user types, the text is written straight into the annotation, and a
 * highlight of the annotation is kept alive until 300 ms after the last keystroke, when
 * NoteEditorDelayConsumer releases it. The edit item expands or collapses the pickers through
 * animateHeight, with NoteEditorPreDrawListener starting the expansion once the layout is
 * measured. Dismissing or cancelling writes the text back one last time and releases any highlight
 * still held.
 */
package com.pspdfkit.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsColorProvider;
import com.pspdfkit.annotations.defaults.AnnotationDefaultsNoteIconProvider;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.sharing.DocumentSharingManager;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Fields such as document, defaultsSource, annotationToolManager, configuration,
 * documentPermissionsSource and deleteRequested are used here but not declared in this class.
 */
public final class NoteAnnotationEditor extends AnnotationEditorDialog {

    /**
     * Light gray used by refreshUi in place of an annotation color of 0.
     */
    private static final int DEFAULT_COLOR = Color.rgb(230, 230, 230);

    // UI
    private ScrollView scrollView;
    private EditText contentsEditor;
    private Toolbar toolbar;
    /* package */ LinearLayout pickersLayout;
    /**
     * Null or empty means no color picker is added; together with an empty icon list it also hides
     * the edit item.
     */
    private int[] colors;
    /**
     * Replaced by the icon provider's list when one exists; its length sizes iconViews, and its
     * order matches iconViews index for index.
     */
    private String[] iconNames = AnnotationUtils.DEFAULT_ICON_NAMES;
    /**
     * Non-null only while a highlight started by typing is active; it is released by
     * NoteEditorDelayConsumer, by a color or icon pick, or on dismiss.
     */
    @Nullable /* package */ AnnotationHighlightTask highlighter;
    private View[] iconViews;
    /**
     * The pending 300 ms release; each keystroke disposes it and schedules a new one.
     */
    @Nullable /* package */ Disposable highlightReleaseTimer;
    /**
     * Non-null only while a height animation runs; the edit item ignores taps during that time.
     */
    private ValueAnimator animator;

    private Annotation annotation;
    /**
     * Computed in refreshUi; lets the text watcher know whether it may re-enable the share item.
     */
    private boolean shareEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.pspdf__note_annotation_editor, container);

        toolbar = (Toolbar) rootView.findViewById(R.id.pspdf__note_annotation_editor_toolbar);
        toolbar.inflateMenu(R.menu.pspdf__menu_note_annotation_editor);
        // Uses the bundled back arrow when the layout gives the toolbar no navigation icon, so
        // there is always a drawable to tint white.
        Drawable backArrowDrawable = toolbar.getNavigationIcon();
        if (backArrowDrawable == null) {
            backArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.pspdf__ic_arrow_back);
        }
        toolbar.setNavigationIcon(ViewDrawableUtils.tintDrawable(backArrowDrawable, Color.WHITE));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                final int itemId = item.getItemId();
                if (itemId == R.id.pspdf__note_annotation_editor_toolbar_edit) {
                    // Ignoring taps mid-animation stops a second ValueAnimator from fighting the
                    // first over the picker height.
                    if (animator != null) {
                        return true;
                    }
                    if (pickersLayout.getVisibility() == View.VISIBLE) {
                        hidePicker();
                        return true;
                    }
                    // Hides the keyboard and clears the editor's focus, so that tapping the editor
                    // again gives it focus and its focus listener collapses the picker.
                    if (pickersLayout.getVisibility() != View.VISIBLE) {
                        final Context context = getContext();
                        final Dialog dialog = getDialog();
                        if (context != null && dialog != null && dialog.getCurrentFocus() != null) {
                            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                        }
                        contentsEditor.clearFocus();
                        // A previous collapse left the height at 0, so it is reset to wrap_content
                        // so the next layout pass measures the full picker height.
                        pickersLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        pickersLayout.setVisibility(View.VISIBLE);
                        // Once laid out, the listener animates the height from 0 up to the
                        // measured value.
                        ViewDrawableUtils.runWithViewsPostLayout(pickersLayout, new NoteEditorPreDrawListener(NoteAnnotationEditor.this));
                    }
                } else if (itemId == R.id.pspdf__note_annotation_editor_toolbar_delete) {
                    // Marks that deletion was asked for before the dialog closes.
                    deleteRequested = true;
                    NoteAnnotationEditor.this.dismiss();
                } else if (itemId == R.id.pspdf__note_annotation_editor_toolbar_share) {
                    // Shares the text currently in the editor, including edits not yet written
                    // back on dismiss.
                    DocumentSharingManager.shareText(getContext(), contentsEditor.getText().toString());
                }
                return true;
            }
        });

        // Pick the icons for actions by first trying to get them from custom style.
        final Menu menu = toolbar.getMenu();
        // Icons come from the theme's annotation-editing toolbar style when it sets them,
        // otherwise from the bundled defaults; the TypedArray must be recycled after reading.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(null,
                R.styleable.pspdf__AnnotationEditingToolbarIcons, R.attr.pspdf__annotationEditingToolbarIconsStyle,
                0);
        final int editIconRes = styledAttributes.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__editIcon, R.drawable.pspdf__ic_edit);
        final int shareIconRes = styledAttributes.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share);
        final int deleteIconRes = styledAttributes.getResourceId(R.styleable.pspdf__AnnotationEditingToolbarIcons_pspdf__deleteIcon, R.drawable.pspdf__ic_delete);
        styledAttributes.recycle();

        final Drawable editIcon = ViewDrawableUtils.tintDrawable(getContext(), editIconRes, Color.WHITE);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_edit).setIcon(editIcon);

        final Drawable shareIcon = ViewDrawableUtils.tintDrawable(getContext(), shareIconRes, Color.WHITE);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_share).setIcon(shareIcon);

        final Drawable deleteIcon = ViewDrawableUtils.tintDrawable(getContext(), deleteIconRes, Color.WHITE);
        menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_delete).setIcon(deleteIcon);

        scrollView = (ScrollView) rootView.findViewById(R.id.pspdf__note_annotation_editor_contents_scrollview);
        contentsEditor = (EditText) rootView.findViewById(R.id.pspdf__note_annotation_editor_contents);
        // Focusing the text collapses the pickers so they and the keyboard are not both shown.
        contentsEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hidePicker();
                }
            }
        });
        contentsEditor.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Keep the annotation highlighted while typing; released 300 ms after the last change.
                if (document != null) {
                    if (highlighter == null) {
                        highlighter = AnnotationHighlightTask.create(annotation, document);
                        highlighter.start();
                    }

                    if (highlightReleaseTimer != null) {
                        highlightReleaseTimer.dispose();
                    }

                    highlightReleaseTimer = Observable.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NoteEditorDelayConsumer(NoteAnnotationEditor.this));
                }

                // The share item stays disabled while the text is empty.
                if (shareEnabled) {
                    updateShareItem(!TextUtils.isEmpty(s));
                }

                // The comparison skips redundant writes, for example when refreshUi puts the
                // annotation's own contents back into an empty editor.
                final String contents = contentsEditor.getText().toString();
                if (annotation != null && !contents.equals(annotation.getContents())) {
                    annotation.setContents(contents);

                    // For annotation types other than NOTE, the delete item works as "clear", so
                    // it is enabled only while there is text.
                    if (annotation.getType() != AnnotationType.NOTE) {
                        updateDeleteItem(!TextUtils.isEmpty(s));
                    }
                }
            }
        });

        pickersLayout = (LinearLayout) rootView.findViewById(R.id.pspdf__note_annotation_editor_pickers);
        // Restores the picker's expanded state after re-creation; onResume then does not pop up
        // the keyboard.
        if (savedInstanceState != null && savedInstanceState.getBoolean("NoteAnnotationEditor_pickerShown", false)) {
            pickersLayout.setVisibility(View.VISIBLE);
        }

        // Create the color picker.
        colors = AnnotationUtils.DEFAULT_COLORS;
        // A color provider for notes may replace the defaults; if it returns null or an empty
        // array, no color picker is added.
        if (defaultsSource != null) {
            final AnnotationDefaultsColorProvider colorProvider = defaultsSource.getAnnotationDefaultsProvider(AnnotationType.NOTE, AnnotationDefaultsColorProvider.class);
            if (colorProvider != null) {
                colors = colorProvider.getAvailableColors();
            }
        }
        if (colors != null && colors.length > 0) {
            final ColorPicker colorPicker = new ColorPicker(getContext(), colors, true);
            final ColorPickerView colorPickerView = new ColorPickerView(getContext(), colorPicker);
            pickersLayout.addView(colorPickerView);
            colorPicker.setOnColorPickedListener(new ColorPicker.OnColorPickedListener() {
                @Override public void onColorPicked(@NonNull ColorPicker colorPicker, @ColorInt int color) {
                    if (annotationToolManager != null) {
                        annotationToolManager.setColor(AnnotationTool.NOTE, color);
                    }

                    // The fresh highlight task is created before any typing highlight is released,
                    // started, kept while the color is applied, and released at the end.
                    final AnnotationHighlightTask newHighlighter = document != null ? AnnotationHighlightTask.create(annotation, document) : null;

                    if (highlighter != null) {
                        highlighter.release();
                        highlighter = null;
                    }

                    if (newHighlighter != null) {
                        newHighlighter.start();
                    }
                    annotation.setColor(color);
                    // Re-reads the color from the annotation so the views below are tinted with
                    // the value the annotation actually holds.
                    color = annotation.getColor();

                    // The picker background, the toolbar background and the text, cursor and
                    // handle colors are all derived from the one note color.
                    final int pickerBackgroundColor = ColorUtils.getPickerBackground(color);
                    final int toolbarBackgroundColor = ColorUtils.getToolbarBackground(color);
                    final int textColor = ColorUtils.getTextColor(getContext(), color);
                    contentsEditor.setTextColor(textColor);
                    ColorUtils.setCursorColor(contentsEditor, textColor);
                    ColorUtils.setHandleColor(contentsEditor, textColor);
                    ViewDrawableUtils.setViewBackground(scrollView, new ColorDrawable(color));
                    ViewDrawableUtils.setViewBackground(pickersLayout, new ColorDrawable(pickerBackgroundColor));
                    ViewDrawableUtils.setViewBackground(toolbar, new ColorDrawable(toolbarBackgroundColor));

                    if (newHighlighter != null) {
                        newHighlighter.release();
                    }
                }
            });
        }

        // Create the note annotation icon picker.
        if (defaultsSource != null) {
            AnnotationDefaultsNoteIconProvider noteIconProvider = defaultsSource.getAnnotationDefaultsProvider(AnnotationType.NOTE, AnnotationDefaultsNoteIconProvider.class);
            if (noteIconProvider != null) {
                iconNames = noteIconProvider.getAvailableIconNames();
            }
        }

        // Icons are laid out in rows of 7; for example, 10 icons give ceil(10/7) = 2 rows, holding
        // indices 0–6 and 7–9.
        iconViews = new View[iconNames.length];
        for (int row = 0; row < Math.ceil(iconNames.length / 7.0F); row++) {
            final LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.pspdf__note_annotation_editor_picker_row, pickersLayout, false);
            // Inserting each row at index row places all icon rows before the color picker view,
            // which was added first.
            pickersLayout.addView(rowLayout, row);
            for (int i = row * 7; i < Math.min(iconNames.length, 7 * (row + 1)); i++) {
                final String iconName = iconNames[i];
                final int drawableResId = AnnotationUtils.getIconResId(iconName);
                final ImageView iconView = (ImageView) inflater.inflate(R.layout.pspdf__note_annotation_editor_icon_item, rowLayout, false);
                // The tag holds the drawable resource id of the icon.
                iconView.setTag(drawableResId);
                rowLayout.addView(iconView);
                // Stored at the same index as iconNames[i], so updateIconSelection can pair them.
                iconViews[i] = iconView;
                iconView.setImageResource(drawableResId);
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (annotationToolManager != null) {
                            annotationToolManager.setNoteAnnotationIcon(AnnotationTool.NOTE, iconName);
                        }

                        final AnnotationHighlightTask newHighlighter = document != null ? AnnotationHighlightTask.create(annotation, document) : null;

                        if (highlighter != null) {
                            highlighter.release();
                            highlighter = null;
                        }

                        if (newHighlighter != null) {
                            newHighlighter.start();
                        }
                        ((NoteAnnotation) annotation).setIconName(iconName);
                        updateIconSelection();
                        if (newHighlighter != null) {
                            newHighlighter.release();
                        }
                    }
                });
            }
        }

        // Calls to setAnnotation made before the views existed returned early inside refreshUi, so
        // this call applies the annotation to the new views.
        refreshUi();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the request runs after the editor is laid out; skipped when the pickers are
        // open so the keyboard does not cover them.
        if (pickersLayout.getVisibility() != View.VISIBLE) {
            contentsEditor.post(new Runnable() {
                @Override public void run() {
                    // Show keyboard for newly created notes.
                    if (annotation != null && (annotation.getContents() == null || annotation.getContents().isEmpty())) {
                        contentsEditor.requestFocus();
                        // Puts the cursor at the end of any existing text.
                        contentsEditor.setSelection(contentsEditor.getText().length(), contentsEditor.getText().length());
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(contentsEditor, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * Updates the state of the share item from the toolbar.
     *
     * @param enabled <code>true</code> if this item should be enabled, <code>false</code> otherwise.
     */
    private void updateShareItem(boolean enabled) {
        setMenuItemEnabled(R.id.pspdf__note_annotation_editor_toolbar_share, enabled);
    }

    /**
     * Updates the state of the delete item from the toolbar.
     *
     * @param enabled <code>true</code> if this item should be enabled, <code>false</code> otherwise.
     */
    private void updateDeleteItem(boolean enabled) {
        setMenuItemEnabled(R.id.pspdf__note_annotation_editor_toolbar_delete, enabled);
    }

    /**
     * Updates a specific menu item.
     *
     * @param menuItemId The ID of the menu item to update.
     * @param enabled    <code>true</code> to enable the menu item, <code>false</code> to disable it.
     */
    private void setMenuItemEnabled(@IdRes int menuItemId, boolean enabled) {
        final MenuItem item = toolbar.getMenu().findItem(menuItemId);
        final Drawable icon = item.getIcon();
        // Dims a disabled icon to alpha 100 of 255 in addition to disabling the item.
        icon.setAlpha(enabled ? 255 : 100);
        item.setEnabled(enabled);
        item.setIcon(icon);
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Routes cancel through onDismiss, so the text is written back and the highlighter
        // released; a second run finds the highlighter already null.
        onDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Re-set annotation contents in case of invoking onDismiss on dialog cancel.
        if (annotation != null) {
            // Writes the final editor text into the annotation even if the text watcher already
            // did.
            annotation.setContents(contentsEditor.getText().toString());
        }

        if (highlighter != null) {
            highlighter.release();
            highlighter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putBoolean("NoteAnnotationEditor_pickerShown", pickersLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void setAnnotation(@NonNull Annotation annotation) {
        // An equal annotation keeps the current UI state, including any text the user has typed.
        if (this.annotation != null && this.annotation.equals(annotation)) return;
        this.annotation = annotation;
        refreshUi();
    }

    @Override
    public void onAnnotationUpdated(@NonNull Annotation updatedAnnotation) {
        super.onAnnotationUpdated(updatedAnnotation);
        // Compares references, so only this exact annotation object triggers a refresh or
        // dismissal.
        if (annotation == updatedAnnotation) {
            if (!AnnotationUtils.isAnnotationSupported(updatedAnnotation)) {
                // If the updated annotation isn't supported by this editor, dismiss it.
                dismiss();
            } else {
                refreshUi();
            }
        }
    }

    @Override public void onAnnotationRemoved(@NonNull Annotation removedAnnotation) {
        super.onAnnotationRemoved(removedAnnotation);
        if (annotation == removedAnnotation) {
            dismiss();
        }
    }

    private void refreshUi() {
        // Returns early when there is no context, no annotation yet, or no views yet; onCreateView
        // calls this again once the views exist.
        if (getContext() == null || annotation == null || contentsEditor == null) {
            return;
        }

        final int color = annotation.getColor() != 0 ? annotation.getColor() : DEFAULT_COLOR;

        // Only an empty editor is filled from the annotation, so a refresh from
        // onAnnotationUpdated does not overwrite text being typed; an editor the user has cleared
        // is refilled.
        if (TextUtils.isEmpty(contentsEditor.getText())) {
            contentsEditor.setText(annotation.getContents());
        }

        final int textColor = ColorUtils.getTextColor(getContext(), color);
        contentsEditor.setTextColor(textColor);
        ColorUtils.setCursorColor(contentsEditor, textColor);
        ColorUtils.setHandleColor(contentsEditor, textColor);
        scrollView.setBackgroundColor(color);

        toolbar.setTitle(annotation.getSubject());
        toolbar.setBackgroundColor(ColorUtils.getToolbarBackground(color));

        // Read-only comes from the dialog arguments and defaults to false.
        final boolean readOnly = getArguments() != null && getArguments().getBoolean("NoteAnnotationEditor_readOnly", false);
        final boolean canEdit = !readOnly && annotation instanceof NoteAnnotation;
        // Annotation types other than FREETEXT and NOTE get a "clear" action instead of the edit
        // action.
        final boolean canDelete = (!readOnly && !(annotation.getType() == AnnotationType.FREETEXT || annotation.getType() == AnnotationType.NOTE));

        final Menu menu = toolbar.getMenu();
        // With neither edit nor clear allowed, the dialog only displays the text.
        if (!canEdit && !canDelete) {
            menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_edit).setVisible(false);
            menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_delete).setVisible(false);
            contentsEditor.setEnabled(false);
        } else {
            pickersLayout.setBackgroundColor(ColorUtils.getPickerBackground(color));
            updateIconSelection();

            // && binds tighter than ||, so the edit item is hidden for clearable annotations, or
            // when there are neither colors nor icons to pick.
            if (canDelete || (colors == null || colors.length == 0) && (iconNames == null || iconNames.length == 0)) {
                menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_edit).setVisible(false);
            }

            // Check flags and enabled states for each menu item.
            final boolean hasLockedContentsFlag = annotation.hasFlag(AnnotationFlags.LOCKEDCONTENTS);
            final boolean hasLockedFlag = annotation.hasFlag(AnnotationFlags.LOCKED);
            final boolean canEditAnnotation = AnnotationUtils.canEditAnnotation(annotation);

            setMenuItemEnabled(R.id.pspdf__note_annotation_editor_toolbar_edit, canEditAnnotation && !hasLockedContentsFlag);
            setMenuItemEnabled(R.id.pspdf__note_annotation_editor_toolbar_delete, canEditAnnotation && !hasLockedFlag);

            if (canDelete) {
                // Replaces the delete state just set with one based on whether there is text, and
                // renames the item to the localized "clear" label.
                updateDeleteItem(!TextUtils.isEmpty(contentsEditor.getText()));
                menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_delete).setTitle(LocalizationUtils.getString(getContext(), R.string.pspdf__clear, null));
            }

            contentsEditor.setEnabled(canEditAnnotation && !hasLockedContentsFlag);
        }

        final MenuItem shareItem = menu.findItem(R.id.pspdf__note_annotation_editor_toolbar_share);
        // Sharing needs text sharing enabled in the configuration and the document's EXTRACT
        // permission; the item is hidden only when the configuration does not allow it.
        if (configuration == null || !configuration.isTextSharingEnabled()) {
            shareEnabled = false;
            shareItem.setVisible(false);
        } else {
            shareEnabled = documentPermissionsSource != null && documentPermissionsSource.getPermissions().contains(DocumentPermissions.EXTRACT);
            updateShareItem(shareEnabled && !TextUtils.isEmpty(contentsEditor.getText()));
        }
    }

    private void updateIconSelection() {
        // Only NOTE annotations have an icon; the view whose name equals the annotation's icon
        // name is marked selected, and all others are cleared.
        if (annotation.getType() == AnnotationType.NOTE) {
            final String iconName = ((NoteAnnotation) annotation).getIconName();
            for (int i = 0; i < iconNames.length; i++) {
                iconViews[i].setSelected(iconNames[i].equals(iconName));
            }
        }
    }

    private void hidePicker() {
        if (pickersLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Collapses from the current height to 0 and sets GONE at the end, so the next expansion
        // must reset the height to wrap_content first.
        animateHeight(pickersLayout, View.GONE, pickersLayout.getHeight(), 0);
    }

    /* package */ void animateHeight(final View view, final int visibility, int... heights) {
        // Writes each animated value into the view's layout height; the given visibility is
        // applied and animator is cleared only when the animation ends, which lets the edit item
        // respond again.
        animator = ValueAnimator.ofInt(heights);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animator) {
                view.getLayoutParams().height = (int) animator.getAnimatedValue();
                view.requestLayout();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                animator = null;
            }
        });

        animator.start();
    }
}
