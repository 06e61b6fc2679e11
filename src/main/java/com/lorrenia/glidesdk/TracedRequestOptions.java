package com.lorrenia.glidesdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.i_2;
import com.bumptech.glide.load.f_2;
import com.bumptech.glide.load.m_2;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.bumptech.glide.o.h_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Request options whose builder calls are wrapped with Matrix method tracing.
 */
public final class TracedRequestOptions extends h_2 implements Cloneable {
    @CheckResult
    @NonNull
    public TracedRequestOptions applyOptions(@NonNull com.bumptech.glide.o.a<?> options) {
        // Each i call must be matched by an o call with the same id. Every method has its own id,
        // so nested pairs stay distinct, e.g. a() records 62995 around applyOptions' 62980.
        AppMethodBeat.i(62980);
        com.bumptech.glide.o.a<?> result = super.a(options);
        AppMethodBeat.o(62980);
        // The cast throws ClassCastException if the superclass returns anything other than a
        // TracedRequestOptions.
        return (TracedRequestOptions) result;
    }

    @NonNull
    public TracedRequestOptions cloneOptions() {
        AppMethodBeat.i(62986);
        com.bumptech.glide.o.a<?> result = super.b();
        AppMethodBeat.o(62986);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions autoCloneOptions() {
        AppMethodBeat.i(62930);
        com.bumptech.glide.o.a<?> result = super.c();
        AppMethodBeat.o(62930);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    public TracedRequestOptions cloneRequestOptions() {
        AppMethodBeat.i(62892);
        com.bumptech.glide.o.a<?> result = super.f_5();
        AppMethodBeat.o(62892);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setResourceClass(@NonNull Class<?> resourceClass) {
        AppMethodBeat.i(62899);
        com.bumptech.glide.o.a<?> result = super.g(resourceClass);
        AppMethodBeat.o(62899);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions centerInsideOptions() {
        AppMethodBeat.i(62915);
        com.bumptech.glide.o.a<?> result = super.h();
        AppMethodBeat.o(62915);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setDiskCacheStrategy(@NonNull i_2 diskCacheStrategy) {
        AppMethodBeat.i(62849);
        com.bumptech.glide.o.a<?> result = super.i(diskCacheStrategy);
        AppMethodBeat.o(62849);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions dontTransformOptions() {
        AppMethodBeat.i(62975);
        com.bumptech.glide.o.a<?> result = super.k();
        AppMethodBeat.o(62975);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setTransformation(@NonNull l_2 transformation) {
        AppMethodBeat.i(62920);
        com.bumptech.glide.o.a<?> result = super.l(transformation);
        AppMethodBeat.o(62920);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setPlaceholder(@DrawableRes int resourceId) {
        AppMethodBeat.i(62872);
        com.bumptech.glide.o.a<?> result = super.m(resourceId);
        AppMethodBeat.o(62872);
        return (TracedRequestOptions) result;
    }

    /**
     * A null placeholder is passed to the superclass unchanged, with no check here.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setPlaceholderDrawable(@Nullable Drawable placeholder) {
        AppMethodBeat.i(62869);
        com.bumptech.glide.o.a<?> result = super.n(placeholder);
        AppMethodBeat.o(62869);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions fitCenterOptions() {
        AppMethodBeat.i(62935);
        com.bumptech.glide.o.a<?> result = super.o();
        AppMethodBeat.o(62935);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setEncodeFormat(@NonNull com.bumptech.glide.load.b format) {
        AppMethodBeat.i(62913);
        com.bumptech.glide.o.a<?> result = super.p(format);
        AppMethodBeat.o(62913);
        return (TracedRequestOptions) result;
    }

    /**
     * The range annotation is checked only by lint, so a negative value still reaches super.q
     * unchanged.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setFrameOption(@IntRange(from = 0) long frameTimeMicros) {
        AppMethodBeat.i(62909);
        com.bumptech.glide.o.a<?> result = super.q(frameTimeMicros);
        AppMethodBeat.o(62909);
        return (TracedRequestOptions) result;
    }

    /**
     * Returns this rather than the superclass result, so unlike the other wrappers there is no
     * cast.
     */
    @NonNull
    public TracedRequestOptions lockOptions() {
        AppMethodBeat.i(62984);
        // Must go through super: the b0 override below calls lockOptions, so this.b0() would loop.
        super.b0();
        TracedRequestOptions result = this;
        AppMethodBeat.o(62984);
        return result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setUseCache(boolean tracedRequestOptions) {
        AppMethodBeat.i(62846);
        com.bumptech.glide.o.a<?> result = super.c0(tracedRequestOptions);
        AppMethodBeat.o(62846);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setDisallowHardware() {
        AppMethodBeat.i(62927);
        com.bumptech.glide.o.a<?> result = super.d0();
        AppMethodBeat.o(62927);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions dontAnimateOptions() {
        AppMethodBeat.i(62939);
        com.bumptech.glide.o.a<?> result = super.e0();
        AppMethodBeat.o(62939);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions optionalFitCenterOptions() {
        AppMethodBeat.i(62932);
        com.bumptech.glide.o.a<?> result = super.g0();
        AppMethodBeat.o(62932);
        return (TracedRequestOptions) result;
    }

    /**
     * Width and height are not checked here and go to super.k0 as given.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions overrideSize(int width, int height) {
        AppMethodBeat.i(62883);
        com.bumptech.glide.o.a<?> result = super.k0(width, height);
        AppMethodBeat.o(62883);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setErrorResource(@DrawableRes int resourceId) {
        AppMethodBeat.i(62859);
        com.bumptech.glide.o.a<?> result = super.l0(resourceId);
        AppMethodBeat.o(62859);
        return (TracedRequestOptions) result;
    }

    /**
     * A null drawable is passed to the superclass unchanged.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setErrorDrawable(@Nullable Drawable drawable) {
        AppMethodBeat.i(62856);
        com.bumptech.glide.o.a<?> result = super.n0(drawable);
        AppMethodBeat.o(62856);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setTransformationOption(@NonNull g_2 cls) {
        AppMethodBeat.i(62852);
        com.bumptech.glide.o.a<?> result = super.o0(cls);
        AppMethodBeat.o(62852);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public <Y> TracedRequestOptions setOptionValue(@NonNull com.bumptech.glide.load.h_2<Y> messageHandler, @NonNull Y delegate) {
        AppMethodBeat.i(62896);
        com.bumptech.glide.o.a<?> result = super.t0(messageHandler, delegate);
        AppMethodBeat.o(62896);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setDownsample(@NonNull f_2 downsamplestrategy) {
        AppMethodBeat.i(62889);
        com.bumptech.glide.o.a<?> result = super.u0(downsamplestrategy);
        AppMethodBeat.o(62889);
        return (TracedRequestOptions) result;
    }

    /**
     * The 0.0 to 1.0 range is a lint hint only, so values outside it still reach super.w0.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setThumbnailMultiplier(@FloatRange(from = 0.0,to = 1.0) float multiplier) {
        AppMethodBeat.i(62837);
        com.bumptech.glide.o.a<?> result = super.w0(multiplier);
        AppMethodBeat.o(62837);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setSkipMemoryCache(boolean z) {
        AppMethodBeat.i(62880);
        com.bumptech.glide.o.a<?> result = super.x0(z);
        AppMethodBeat.o(62880);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setBitmapTransform(@NonNull m_2<Bitmap> transformation) {
        AppMethodBeat.i(62953);
        com.bumptech.glide.o.a<?> result = super.D0(transformation);
        AppMethodBeat.o(62953);
        return (TracedRequestOptions) result;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final TracedRequestOptions setMultiTransform(@NonNull m_2<Bitmap>... transformations) {
        AppMethodBeat.i(62959);
        com.bumptech.glide.o.a<?> result = super.H0(transformations);
        AppMethodBeat.o(62959);
        return (TracedRequestOptions) result;
    }

    @CheckResult
    @NonNull
    public TracedRequestOptions setRetrieveOnly(boolean retrieveOnly) {
        AppMethodBeat.i(62843);
        com.bumptech.glide.o.a<?> result = super.J0(retrieveOnly);
        AppMethodBeat.o(62843);
        return (TracedRequestOptions) result;
    }

    /**
     * These overrides catch every call made through the base type, including calls the superclass
     * makes on itself, and forward them to the named wrappers. Such a call is traced twice: an
     * outer pair with this method's id and an inner pair with the wrapper's id. The return type
     * stays the raw base type to match the overridden signature.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a D0(@NonNull m_2 transformation) {
        AppMethodBeat.i(63018);
        TracedRequestOptions result = setBitmapTransform(transformation);
        AppMethodBeat.o(63018);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a H0(@NonNull m_2[] transformations) {
        AppMethodBeat.i(63016);
        // Passing an array to a varargs parameter hands over that same array instead of wrapping
        // it in a one-element array. The raw element type makes this an unchecked conversion.
        TracedRequestOptions result = setMultiTransform(transformations);
        AppMethodBeat.o(63016);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a J0(boolean retrieveOnly) {
        AppMethodBeat.i(63110);
        TracedRequestOptions result = setRetrieveOnly(retrieveOnly);
        AppMethodBeat.o(63110);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a a(@NonNull com.bumptech.glide.o.a options) {
        AppMethodBeat.i(62995);
        TracedRequestOptions result = applyOptions(options);
        AppMethodBeat.o(62995);
        return result;
    }

    @Override
    @NonNull
    public com.bumptech.glide.o.a b() {
        AppMethodBeat.i(62990);
        TracedRequestOptions result = cloneOptions();
        AppMethodBeat.o(62990);
        return result;
    }

    /**
     * Forwards to lockOptions, which calls super.b0(), so the loop between the two names ends in
     * the superclass.
     */
    @Override
    @NonNull
    public com.bumptech.glide.o.a b0() {
        AppMethodBeat.i(62993);
        TracedRequestOptions result = lockOptions();
        AppMethodBeat.o(62993);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a c() {
        AppMethodBeat.i(63036);
        TracedRequestOptions result = autoCloneOptions();
        AppMethodBeat.o(63036);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a c0(boolean enabled) {
        AppMethodBeat.i(63107);
        TracedRequestOptions result = setUseCache(enabled);
        AppMethodBeat.o(63107);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a d0() {
        AppMethodBeat.i(63040);
        TracedRequestOptions result = setDisallowHardware();
        AppMethodBeat.o(63040);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a e0() {
        AppMethodBeat.i(63028);
        TracedRequestOptions result = dontAnimateOptions();
        AppMethodBeat.o(63028);
        return result;
    }

    /**
     * Forwards to cloneRequestOptions, which is also the target of clone(). Both entry points
     * reach super.f_5().
     */
    @Override
    @CheckResult
    public com.bumptech.glide.o.a f_5() {
        AppMethodBeat.i(63069);
        TracedRequestOptions result = cloneRequestOptions();
        AppMethodBeat.o(63069);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a g(@NonNull Class resourceClass) {
        AppMethodBeat.i(63063);
        TracedRequestOptions result = setResourceClass(resourceClass);
        AppMethodBeat.o(63063);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a g0() {
        AppMethodBeat.i(63033);
        TracedRequestOptions result = optionalFitCenterOptions();
        AppMethodBeat.o(63033);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a h() {
        AppMethodBeat.i(63048);
        TracedRequestOptions result = centerInsideOptions();
        AppMethodBeat.o(63048);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a i(@NonNull i_2 diskCacheStrategy) {
        AppMethodBeat.i(63103);
        TracedRequestOptions result = setDiskCacheStrategy(diskCacheStrategy);
        AppMethodBeat.o(63103);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a k() {
        AppMethodBeat.i(63000);
        TracedRequestOptions result = dontTransformOptions();
        AppMethodBeat.o(63000);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a k0(int width, int height) {
        AppMethodBeat.i(63078);
        TracedRequestOptions result = overrideSize(width, height);
        AppMethodBeat.o(63078);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a l(@NonNull l_2 transformation) {
        AppMethodBeat.i(63045);
        TracedRequestOptions result = setTransformation(transformation);
        AppMethodBeat.o(63045);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a l0(@DrawableRes int resourceId) {
        AppMethodBeat.i(63096);
        TracedRequestOptions result = setErrorResource(resourceId);
        AppMethodBeat.o(63096);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a m(@DrawableRes int resourceId) {
        AppMethodBeat.i(63086);
        TracedRequestOptions result = setPlaceholder(resourceId);
        AppMethodBeat.o(63086);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a n(@Nullable Drawable placeholder) {
        AppMethodBeat.i(63089);
        TracedRequestOptions result = setPlaceholderDrawable(placeholder);
        AppMethodBeat.o(63089);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a n0(@Nullable Drawable drawable) {
        AppMethodBeat.i(63098);
        TracedRequestOptions result = setErrorDrawable(drawable);
        AppMethodBeat.o(63098);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a o() {
        AppMethodBeat.i(63031);
        TracedRequestOptions result = fitCenterOptions();
        AppMethodBeat.o(63031);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a o0(@NonNull g_2 cls) {
        AppMethodBeat.i(63100);
        TracedRequestOptions result = setTransformationOption(cls);
        AppMethodBeat.o(63100);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a p(@NonNull com.bumptech.glide.load.b format) {
        AppMethodBeat.i(63051);
        TracedRequestOptions result = setEncodeFormat(format);
        AppMethodBeat.o(63051);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a q(@IntRange(from = 0) long frameTimeMicros) {
        AppMethodBeat.i(63054);
        TracedRequestOptions result = setFrameOption(frameTimeMicros);
        AppMethodBeat.o(63054);
        return result;
    }

    /**
     * With raw parameters, Y is inferred as Object here, so the compiler does not check that value
     * matches the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a t0(@NonNull com.bumptech.glide.load.h_2 option, @NonNull Object value) {
        AppMethodBeat.i(63067);
        TracedRequestOptions result = setOptionValue(option, value);
        AppMethodBeat.o(63067);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a u0(@NonNull f_2 downsamplestrategy) {
        AppMethodBeat.i(63072);
        TracedRequestOptions result = setDownsample(downsamplestrategy);
        AppMethodBeat.o(63072);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a w0(@FloatRange(from = 0.0,to = 1.0) float multiplier) {
        AppMethodBeat.i(63118);
        TracedRequestOptions result = setThumbnailMultiplier(multiplier);
        AppMethodBeat.o(63118);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.o.a x0(boolean z) {
        AppMethodBeat.i(63080);
        TracedRequestOptions result = setSkipMemoryCache(z);
        AppMethodBeat.o(63080);
        return result;
    }

    /**
     * Copies through cloneRequestOptions and super.f_5(), not Object.clone. This body never throws
     * CloneNotSupportedException itself. The result is traced twice: 63121 wraps 62892.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(63121);
        TracedRequestOptions result = cloneRequestOptions();
        AppMethodBeat.o(63121);
        return result;
    }
}
