/*
 * Binds Java code to a compiled RenderScript kernel resource, "np_fill", and loads both 32-bit and
 * 64-bit bitcode for it. Exported script globals are mirrored in Java fields and written through
 * setVar. Invokable functions get their arguments packed into FieldPacker buffers. A caller sets
 * the fill parameters and calls the invokables for dimensions, points and textures, then runs
 * forEach_root over matching RGBA8 allocations. Getters return only the value last stored through
 * this object; they never read back from the script.
 */
package com.ixtafen.renderscript;

import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float2;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Short4;
import android.renderscript.Type;

import java.lang.reflect.Field;

public class ScriptC_np_fill extends ScriptC {
    /**
     * Slot indices of the script's invokable functions. invoke() passes them to the runtime, so
     * each must match the slot compiled into the bitcode.
     */
    private static final int mExportFuncIdx_exportDirtyRect = 1;
    private static final int mExportFuncIdx_resetDirtyRect = 4;
    private static final int mExportFuncIdx_setDimen = 0;
    private static final int mExportFuncIdx_setPoints = 5;
    private static final int mExportFuncIdx_setTexture = 2;
    private static final int mExportFuncIdx_setTexture2 = 3;
    private static final int mExportForEachIdx_root = 0;
    /**
     * Slot indices of the exported globals, used by setVar and createFieldID.
     */
    private static final int mExportVarIdx_dirtyRectOut = 2;
    private static final int mExportVarIdx_endColor = 4;
    private static final int mExportVarIdx_fillType = 1;
    private static final int mExportVarIdx_gradientRadius = 5;
    private static final int mExportVarIdx_indexLUT = 0;
    private static final int mExportVarIdx_startColor = 3;
    private static final String __rs_resource_name = "np_fill";
    /**
     * Chooses the FieldPacker sizes for Allocation handles passed to invokables, because an object
     * handle takes more bytes in a 64-bit process.
     */
    private static boolean sIs64Bit = false;

    static {
        // From API 23 the process bitness is queried directly. Older releases read RenderScript's
        // private pointer size by reflection. Any failure there falls back to the 32-bit layout.
        if (Build.VERSION.SDK_INT >= 23) {
            sIs64Bit = android.os.Process.is64Bit();
        } else {
            try {
                Field f = RenderScript.class.getDeclaredField("sPointerSize");
                f.setAccessible(true);
                sIs64Bit = f.getInt(null) == 8;
            } catch (Throwable e) {
                sIs64Bit = false;
            }
        }

    }

    /**
     * Java-side copies of script globals, updated by the set_ methods and returned by the get_
     * methods.
     */
    private Allocation mExportVar_dirtyRectOut;
    private FieldPacker __rs_fp_F32;
    private FieldPacker __rs_fp_I32;
    private FieldPacker __rs_fp_U8_4;
    private int mExportVar_fillType;
    private float mExportVar_gradientRadius;
    private int[] mExportVar_indexLUT;
    private Short4 mExportVar_startColor;
    private Short4 mExportVar_endColor;
    /**
     * Element descriptors created once in the constructor and reused for type checks and typed
     * setVar calls.
     */
    private Element __F32;
    private Element __I32;
    private Element __U16;
    private Element __U8_4;
    private Element __ALLOCATION;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_U16;

    /**
     * The runtime picks whichever bitcode variant fits the process. The fillType mirror starts at
     * 1 without any setVar call, so the script is not written here.
     */
    public ScriptC_np_fill(RenderScript rs) {
        super(rs, __rs_resource_name, np_fillBitCode.getBitCode32(), np_fillBitCode.getBitCode64());
        __U16 = Element.U16(rs);
        mExportVar_fillType = 1;
        __I32 = Element.I32(rs);
        __ALLOCATION = Element.ALLOCATION(rs);
        __U8_4 = Element.U8_4(rs);
        __F32 = Element.F32(rs);
    }

    public void invoke_exportDirtyRect() {
        invoke(mExportFuncIdx_exportDirtyRect);
    }

    public void invoke_resetDirtyRect() {
        invoke(mExportFuncIdx_resetDirtyRect);
    }

    /**
     * Runs over the whole allocation with no launch options.
     */
    public void forEach_root(Allocation ain, Allocation aout) {
        forEach_root(ain, aout, null);
    }

    public Script.FieldID getFieldID_dirtyRectOut() {
        return createFieldID(mExportVarIdx_dirtyRectOut, null);
    }

    public Script.FieldID getFieldID_endColor() {
        return createFieldID(mExportVarIdx_endColor, null);
    }

    public Script.FieldID getFieldID_fillType() {
        return createFieldID(mExportVarIdx_fillType, null);
    }

    public Script.FieldID getFieldID_gradientRadius() {
        return createFieldID(mExportVarIdx_gradientRadius, null);
    }

    public Script.FieldID getFieldID_indexLUT() {
        return createFieldID(mExportVarIdx_indexLUT, null);
    }

    public Script.FieldID getFieldID_startColor() {
        return createFieldID(mExportVarIdx_startColor, null);
    }

    public Script.KernelID getKernelID_root() {
        return createKernelID(mExportForEachIdx_root, 27, null, null);
    }

    public Allocation get_dirtyRectOut() {
        return mExportVar_dirtyRectOut;
    }

    public Short4 get_endColor() {
        return mExportVar_endColor;
    }

    public int get_fillType() {
        return mExportVar_fillType;
    }

    public float get_gradientRadius() {
        return mExportVar_gradientRadius;
    }

    public int[] get_indexLUT() {
        return mExportVar_indexLUT;
    }

    public Short4 get_startColor() {
        return mExportVar_startColor;
    }

    /**
     * Two 4-byte floats give an 8-byte argument buffer.
     */
    public void invoke_setDimen(float width, float height) {
        FieldPacker setDimen_fp = new FieldPacker(8);
        setDimen_fp.addF32(width);
        setDimen_fp.addF32(height);
        invoke(mExportFuncIdx_setDimen, setDimen_fp);
    }

    public void invoke_setPoints(Float2 first, Float2 second) {
        // Each Float2 packs to 8 bytes, so two of them need 16.
        FieldPacker setPoints_fp = new FieldPacker(16);
        setPoints_fp.addF32(first);
        setPoints_fp.addF32(second);
        invoke(mExportFuncIdx_setPoints, setPoints_fp);
    }

    public void invoke_setTexture(Allocation tex, int texture, int texture2) {
        // The layout is one object handle followed by two 16-bit values. On 32-bit that is 4 + 2 +
        // 2 = 8 bytes. On 64-bit it is 32 + 2 + 2 = 36 bytes, and the skip of 4 pads it to the 40
        // allocated here.
        FieldPacker setTexture_fp = new FieldPacker(sIs64Bit ? 40 : 8);
        setTexture_fp.addObj(tex);
        setTexture_fp.addU16(texture);
        setTexture_fp.addU16(texture2);
        setTexture_fp.skip(sIs64Bit ? 4 : 0);
        invoke(mExportFuncIdx_setTexture, setTexture_fp);
    }

    public void invoke_setTexture2(Allocation tex) {
        // Only the object handle is packed: 32 bytes on 64-bit, 4 on 32-bit.
        FieldPacker setTexture2_fp = new FieldPacker(sIs64Bit ? 32 : 4);
        setTexture2_fp.addObj(tex);
        invoke(mExportFuncIdx_setTexture2, setTexture2_fp);
    }

    /**
     * Synchronized so that the script write and the cached copy change together for each instance.
     */
    public synchronized void set_dirtyRectOut(Allocation v) {
        setVar(mExportVarIdx_dirtyRectOut, v);
        mExportVar_dirtyRectOut = v;
    }

    public synchronized void set_endColor(Short4 v) {
        mExportVar_endColor = v;
        // The four Short4 components are packed as four unsigned bytes, which is the uchar4 layout
        // of the global.
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        setVar(mExportVarIdx_endColor, fp, __U8_4, new int[]{1});
    }

    public synchronized void set_fillType(int v) {
        setVar(mExportVarIdx_fillType, v);
        mExportVar_fillType = v;
    }

    public synchronized void set_gradientRadius(float v) {
        setVar(mExportVarIdx_gradientRadius, v);
        mExportVar_gradientRadius = v;
    }

    public synchronized void set_indexLUT(int[] v) {
        mExportVar_indexLUT = v;
        // Packs 65536 entries of 2 bytes each, 131072 bytes in total. v must hold at least 65536
        // entries, and any entries past that are ignored.
        FieldPacker fp = new FieldPacker(131072);
        for (int i = 0; i < 65536; i++) {
            fp.addU16(v[i]);
        }
        // The dimension array marks the global as a 65536-element array of U16.
        setVar(mExportVarIdx_indexLUT, fp, __U16, new int[]{65536});
    }

    public synchronized void set_startColor(Short4 v) {
        mExportVar_startColor = v;
        FieldPacker fp = new FieldPacker(4);
        fp.addU8(v);
        setVar(mExportVarIdx_startColor, fp, __U8_4, new int[]{1});
    }

    public void forEach_root(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // Both allocations must carry uchar4 elements; this check runs before the shape
        // comparison.
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!aout.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type t0, t1;   // Verify dimensions
        t0 = ain.getType();
        t1 = aout.getType();
        // The input and output must agree in element count, in each of X, Y and Z, and in faces
        // and mipmaps, or the launch is refused.
        if ((t0.getCount() != t1.getCount()) ||
                (t0.getX() != t1.getX()) ||
                (t0.getY() != t1.getY()) ||
                (t0.getZ() != t1.getZ()) ||
                (t0.hasFaces() != t1.hasFaces()) ||
                (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // Passing null here sends no extra parameter buffer; sc may be null to cover the whole
        // allocation.
        forEach(mExportForEachIdx_root, ain, aout, null, sc);
    }
}
