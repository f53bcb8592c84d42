package com.dalbenia.dis.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalbenia.dis.model.FilePathModelClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out gallery thumbnails as a quilt: a grid of square cells, {@value #COLUMNS} columns wide,
 * in which every sixth image (starting with the first) takes a 2x2 block and the others one cell,
 * placed first-fit from the top. The view is as tall as its content, so put it inside a
 * ScrollView (or NestedScrollView) with wrap_content height.
 */
public class QuiltView extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int PATTERN_LENGTH = 6;

    /** Placement of each child in grid cells: column, row, column span, row span. */
    private final List<int[]> placements = new ArrayList<>();
    private int childPadding = 0;
    private int rowCount = 0;

    public QuiltView(Context context) {
        super(context);
    }

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space in pixels left around each image. */
    public void setChildPadding(int padding) {
        childPadding = Math.max(0, padding);
        requestLayout();
    }

    /**
     * Adds the image view of each entry (FilePathModelClass.getImage()) to the quilt, after any
     * images already shown. Entries without an image are skipped.
     */
    public void addPatchImages(ArrayList<FilePathModelClass> patches) {
        if (patches == null) {
            return;
        }
        for (FilePathModelClass patch : patches) {
            ImageView image = patch.getImage();
            if (image == null) {
                continue;
            }
            if (image.getParent() instanceof ViewGroup) {
                ((ViewGroup) image.getParent()).removeView(image);
            }
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    /** Assigns a cell block to every child, first-fit in reading order. */
    private void computePlacements() {
        placements.clear();
        List<boolean[]> occupied = new ArrayList<>();
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int span = (i % PATTERN_LENGTH == 0) ? 2 : 1;
            int[] spot = findFreeSpot(occupied, span);
            int col = spot[0];
            int row = spot[1];
            while (occupied.size() < row + span) {
                occupied.add(new boolean[COLUMNS]);
            }
            for (int r = row; r < row + span; r++) {
                for (int c = col; c < col + span; c++) {
                    occupied.get(r)[c] = true;
                }
            }
            placements.add(new int[]{col, row, span, span});
            rows = Math.max(rows, row + span);
        }
        rowCount = rows;
    }

    private static int[] findFreeSpot(List<boolean[]> occupied, int span) {
        for (int row = 0; ; row++) {
            for (int col = 0; col + span <= COLUMNS; col++) {
                if (isFree(occupied, row, col, span)) {
                    return new int[]{col, row};
                }
            }
        }
    }

    private static boolean isFree(List<boolean[]> occupied, int row, int col, int span) {
        for (int r = row; r < row + span; r++) {
            if (r >= occupied.size()) {
                continue;
            }
            for (int c = col; c < col + span; c++) {
                if (occupied.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    private int cellSize(int width) {
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentWidth / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computePlacements();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] place = placements.get(i);
            int childWidth = Math.max(0, cell * place[2] - 2 * childPadding);
            int childHeight = Math.max(0, cell * place[3] - 2 * childPadding);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        int height = getPaddingTop() + getPaddingBottom() + rowCount * cell;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount() && i < placements.size(); i++) {
            View child = getChildAt(i);
            int[] place = placements.get(i);
            int left = getPaddingLeft() + place[0] * cell + childPadding;
            int top = getPaddingTop() + place[1] * cell + childPadding;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
