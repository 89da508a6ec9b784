/*
 * Stand-in for the Sharp SVG library (com.pixplicity.sharp), which no registry serves: it hands on
 * to androidsvg for drawing and to androidx.core's PathParser for path data.
 */
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

import androidx.core.graphics.PathParser;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public final class Sharp {
    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    public static Sharp loadInputStream(InputStream input) {
        try {
            return new Sharp(SVG.getFromInputStream(input));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Path loadPath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }

    /** The picture, scaled to the drawable's bounds; its intrinsic size is the SVG's own. */
    public PictureDrawable getDrawable() {
        return new PictureDrawable(svg.renderToPicture()) {
            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                Picture picture = getPicture();
                if (bounds.isEmpty() || picture.getWidth() == 0 || picture.getHeight() == 0) return;
                int count = canvas.save();
                canvas.translate(bounds.left, bounds.top);
                canvas.scale(bounds.width() / (float) picture.getWidth(), bounds.height() / (float) picture.getHeight());
                canvas.drawPicture(picture);
                canvas.restoreToCount(count);
            }
        };
    }
}
