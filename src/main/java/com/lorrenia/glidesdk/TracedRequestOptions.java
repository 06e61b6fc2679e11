/*
 * Extends Glide's RequestOptions so that each option call is wrapped in a pair of AppMethodBeat.i
 * and AppMethodBeat.o calls that share a numeric id. The class works in two layers. Each override
 * of a RequestOptions method forwards to a named wrapper, and each wrapper calls the superclass
 * method with the same name as that override, so one call through the base type produces two
 * nested trace pairs. No fields are added, so all option state lives in the superclass. Each
 * wrapper returns the superclass result cast to this class, except lockOptions, which returns
 * this.
 */
package com.lorrenia.glidesdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Request options whose builder calls are wrapped with Matrix method tracing.
 */
public final class TracedRequestOptions extends RequestOptions implements Cloneable {
    @CheckResult
    @NonNull
    public TracedRequestOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
        // AppMethodBeat.i runs before the superclass call and AppMethodBeat.o runs after it, with
        // the same id, so the pair brackets only the superclass work. If super throws, the o call
        // for this id is never reached. Every wrapper below follows this same shape.
        AppMethodBeat.i(62980);
        BaseRequestOptions<?> result = super.apply(options);
        AppMethodBeat.o(62980);
        // The cast holds while super returns this object or a copy made through this class's clone
        // override; any other BaseRequestOptions subtype here would throw ClassCastException.
        return (TracedRequestOptions) result;
    }

    /**
     * Called only from the autoClone override, so the override and this wrapper record two nested
     * trace pairs around super.autoClone().
     */
    @NonNull
    public TracedRequestOptions cloneOptions() {
        AppMethodBeat.i(62986);
        BaseRequestOptions<?> result = super.autoClone();
        AppMethodBeat.o(62986);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the centerCrop override and applies super.centerCrop() to these options.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions autoCloneOptions() {
        AppMethodBeat.i(62930);
        BaseRequestOptions<?> result = super.centerCrop();
        AppMethodBeat.o(62930);
        return (TracedRequestOptions) result;
    }

    /**
     * Called only from the clone override; see the note there on the copy's runtime class.
     */
    @CheckResult
    public TracedRequestOptions cloneRequestOptions() {
        AppMethodBeat.i(62892);
        BaseRequestOptions<?> result = super.clone();
        AppMethodBeat.o(62892);
        // Object.clone keeps the runtime class, so a copy that comes from it is still a
        // TracedRequestOptions and this cast succeeds.
        return (TracedRequestOptions) result;
    }

    /**
     * The decode override passes its raw Class argument here, and this wrapper accepts it as
     * Class<?> without any further check.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setResourceClass(@NonNull Class<?> resourceClass) {
        AppMethodBeat.i(62899);
        BaseRequestOptions<?> result = super.decode(resourceClass);
        AppMethodBeat.o(62899);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the disallowHardwareConfig override, and calls super.disallowHardwareConfig()
     * on these options.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions centerInsideOptions() {
        AppMethodBeat.i(62915);
        BaseRequestOptions<?> result = super.disallowHardwareConfig();
        AppMethodBeat.o(62915);
        return (TracedRequestOptions) result;
    }

    /**
     * The strategy is forwarded unchanged; this wrapper does not check it for null despite the
     * annotation.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        AppMethodBeat.i(62849);
        BaseRequestOptions<?> result = super.diskCacheStrategy(diskCacheStrategy);
        AppMethodBeat.o(62849);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the dontTransform override; the result comes from super.dontTransform().
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions dontTransformOptions() {
        AppMethodBeat.i(62975);
        BaseRequestOptions<?> result = super.dontTransform();
        AppMethodBeat.o(62975);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the downsample override, so the DownsampleStrategy is passed to
     * super.downsample rather than used as a Transformation.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setTransformation(@NonNull DownsampleStrategy transformation) {
        AppMethodBeat.i(62920);
        BaseRequestOptions<?> result = super.downsample(transformation);
        AppMethodBeat.o(62920);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from error(int), so the resource id set here is the one super.error stores.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setPlaceholder(@DrawableRes int resourceId) {
        AppMethodBeat.i(62872);
        BaseRequestOptions<?> result = super.error(resourceId);
        AppMethodBeat.o(62872);
        return (TracedRequestOptions) result;
    }

    /**
     * A null drawable is forwarded to super.error(Drawable) as it is, because the parameter is
     * nullable.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setPlaceholderDrawable(@Nullable Drawable placeholder) {
        AppMethodBeat.i(62869);
        BaseRequestOptions<?> result = super.error(placeholder);
        AppMethodBeat.o(62869);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the fitCenter override and applies super.fitCenter().
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions fitCenterOptions() {
        AppMethodBeat.i(62935);
        BaseRequestOptions<?> result = super.fitCenter();
        AppMethodBeat.o(62935);
        return (TracedRequestOptions) result;
    }

    /**
     * The DecodeFormat goes to super.format unchanged, so the format set here is the decode
     * format.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setEncodeFormat(@NonNull DecodeFormat format) {
        AppMethodBeat.i(62913);
        BaseRequestOptions<?> result = super.format(format);
        AppMethodBeat.o(62913);
        return (TracedRequestOptions) result;
    }

    /**
     * The range annotation is checked only by lint, so a negative value still reaches super.frame
     * unchanged.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setFrameOption(@IntRange(from = 0) long frameTimeMicros) {
        AppMethodBeat.i(62909);
        BaseRequestOptions<?> result = super.frame(frameTimeMicros);
        AppMethodBeat.o(62909);
        return (TracedRequestOptions) result;
    }

    @NonNull
    public TracedRequestOptions lockOptions() {
        AppMethodBeat.i(62984);
        // Must go through super: the lock override below calls lockOptions, so this.lock() would loop.
        super.lock();
        // Returns this rather than the value super.lock() returns, so no cast is needed here.
        TracedRequestOptions result = this;
        AppMethodBeat.o(62984);
        return result;
    }

    /**
     * Reached from onlyRetrieveFromCache, so the boolean is passed on as the superclass's
     * retrieve-from-cache flag.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setUseCache(boolean tracedRequestOptions) {
        AppMethodBeat.i(62846);
        BaseRequestOptions<?> result = super.onlyRetrieveFromCache(tracedRequestOptions);
        AppMethodBeat.o(62846);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the optionalCenterCrop override, and applies super.optionalCenterCrop() rather
     * than a hardware setting.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setDisallowHardware() {
        AppMethodBeat.i(62927);
        BaseRequestOptions<?> result = super.optionalCenterCrop();
        AppMethodBeat.o(62927);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from optionalCenterInside; the result comes from super.optionalCenterInside().
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions dontAnimateOptions() {
        AppMethodBeat.i(62939);
        BaseRequestOptions<?> result = super.optionalCenterInside();
        AppMethodBeat.o(62939);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the optionalFitCenter override and applies super.optionalFitCenter().
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions optionalFitCenterOptions() {
        AppMethodBeat.i(62932);
        BaseRequestOptions<?> result = super.optionalFitCenter();
        AppMethodBeat.o(62932);
        return (TracedRequestOptions) result;
    }

    /**
     * Width and height are not checked here and go to super.override as given.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions overrideSize(int width, int height) {
        AppMethodBeat.i(62883);
        BaseRequestOptions<?> result = super.override(width, height);
        AppMethodBeat.o(62883);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from placeholder(int), so the resource id becomes the placeholder that
     * super.placeholder stores.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setErrorResource(@DrawableRes int resourceId) {
        AppMethodBeat.i(62859);
        BaseRequestOptions<?> result = super.placeholder(resourceId);
        AppMethodBeat.o(62859);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from placeholder(Drawable); a null drawable is passed through to super.placeholder
     * unchanged.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setErrorDrawable(@Nullable Drawable drawable) {
        AppMethodBeat.i(62856);
        BaseRequestOptions<?> result = super.placeholder(drawable);
        AppMethodBeat.o(62856);
        return (TracedRequestOptions) result;
    }

    /**
     * The Priority argument goes to super.priority, so the value set here is the request priority.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setTransformationOption(@NonNull Priority cls) {
        AppMethodBeat.i(62852);
        BaseRequestOptions<?> result = super.priority(cls);
        AppMethodBeat.o(62852);
        return (TracedRequestOptions) result;
    }

    /**
     * The generic Y ties the value's type to the option's type only when the caller uses typed
     * arguments; the raw set override reaches this method with Y inferred as Object.
     */
    @CheckResult
    @NonNull
    public <Y> TracedRequestOptions setOptionValue(@NonNull Option<Y> messageHandler, @NonNull Y delegate) {
        AppMethodBeat.i(62896);
        BaseRequestOptions<?> result = super.set(messageHandler, delegate);
        AppMethodBeat.o(62896);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the signature override, so the Key passed here becomes the request signature
     * through super.signature.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setDownsample(@NonNull Key downsamplestrategy) {
        AppMethodBeat.i(62889);
        BaseRequestOptions<?> result = super.signature(downsamplestrategy);
        AppMethodBeat.o(62889);
        return (TracedRequestOptions) result;
    }

    /**
     * The 0.0 to 1.0 range is a lint hint only, so values outside it still reach super.sizeMultiplier.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setThumbnailMultiplier(@FloatRange(from = 0.0,to = 1.0) float multiplier) {
        AppMethodBeat.i(62837);
        BaseRequestOptions<?> result = super.sizeMultiplier(multiplier);
        AppMethodBeat.o(62837);
        return (TracedRequestOptions) result;
    }

    /**
     * The flag is passed unchanged to super.skipMemoryCache.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setSkipMemoryCache(boolean skip) {
        AppMethodBeat.i(62880);
        BaseRequestOptions<?> result = super.skipMemoryCache(skip);
        AppMethodBeat.o(62880);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from the single-argument transform override; the override passes a raw
     * Transformation, which is accepted here as Transformation<Bitmap> through an unchecked
     * conversion.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        AppMethodBeat.i(62953);
        BaseRequestOptions<?> result = super.transform(transformation);
        AppMethodBeat.o(62953);
        return (TracedRequestOptions) result;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final TracedRequestOptions setMultiTransform(@NonNull Transformation<Bitmap>... transformations) {
        AppMethodBeat.i(62959);
        BaseRequestOptions<?> result = super.transform(transformations);
        AppMethodBeat.o(62959);
        return (TracedRequestOptions) result;
    }

    /**
     * Reached from useAnimationPool, so the boolean sets the superclass animation-pool flag even
     * though the parameter name suggests cache retrieval.
     */
    @CheckResult
    @NonNull
    public TracedRequestOptions setRetrieveOnly(boolean retrieveOnly) {
        AppMethodBeat.i(62843);
        BaseRequestOptions<?> result = super.useAnimationPool(retrieveOnly);
        AppMethodBeat.o(62843);
        return (TracedRequestOptions) result;
    }

    /**
     * These overrides catch every call made through the base type, including calls the superclass
     * makes on itself, and forward them to the named wrappers. Such a call is traced twice: an
     * outer pair with this method's id and an inner pair with the wrapper's id. Each returns this
     * class, which narrows the options type the overridden method returns.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions transform(@NonNull Transformation transformation) {
        AppMethodBeat.i(63018);
        TracedRequestOptions result = setBitmapTransform(transformation);
        AppMethodBeat.o(63018);
        return result;
    }

    /**
     * The array is passed as the varargs parameter of setMultiTransform directly, so no new array
     * is built for it.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions transform(@NonNull Transformation[] transformations) {
        AppMethodBeat.i(63016);
        TracedRequestOptions result = setMultiTransform(transformations);
        AppMethodBeat.o(63016);
        return result;
    }

    /**
     * Its chain is useAnimationPool, then setRetrieveOnly, then super.useAnimationPool, which
     * gives two nested trace pairs.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions useAnimationPool(boolean retrieveOnly) {
        AppMethodBeat.i(63110);
        TracedRequestOptions result = setRetrieveOnly(retrieveOnly);
        AppMethodBeat.o(63110);
        return result;
    }

    /**
     * The raw BaseRequestOptions parameter is accepted by applyOptions as BaseRequestOptions<?>,
     * and the merge itself happens in super.apply.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions apply(@NonNull BaseRequestOptions options) {
        AppMethodBeat.i(62995);
        TracedRequestOptions result = applyOptions(options);
        AppMethodBeat.o(62995);
        return result;
    }

    /**
     * Its chain is autoClone, then cloneOptions, then super.autoClone, with two nested trace pairs
     * around it.
     */
    @Override
    @NonNull
    public TracedRequestOptions autoClone() {
        AppMethodBeat.i(62990);
        TracedRequestOptions result = cloneOptions();
        AppMethodBeat.o(62990);
        return result;
    }

    /**
     * Forwards to lockOptions, which calls super.lock(), so the loop between the two names ends in
     * the superclass.
     */
    @Override
    @NonNull
    public TracedRequestOptions lock() {
        AppMethodBeat.i(62993);
        TracedRequestOptions result = lockOptions();
        AppMethodBeat.o(62993);
        return result;
    }

    /**
     * Forwards to autoCloneOptions, which applies super.centerCrop(), so center-crop here does not
     * go through any clone wrapper.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions centerCrop() {
        AppMethodBeat.i(63036);
        TracedRequestOptions result = autoCloneOptions();
        AppMethodBeat.o(63036);
        return result;
    }

    /**
     * Its chain is onlyRetrieveFromCache, then setUseCache, then super.onlyRetrieveFromCache.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions onlyRetrieveFromCache(boolean enabled) {
        AppMethodBeat.i(63107);
        TracedRequestOptions result = setUseCache(enabled);
        AppMethodBeat.o(63107);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions optionalCenterCrop() {
        AppMethodBeat.i(63040);
        TracedRequestOptions result = setDisallowHardware();
        AppMethodBeat.o(63040);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions optionalCenterInside() {
        AppMethodBeat.i(63028);
        TracedRequestOptions result = dontAnimateOptions();
        AppMethodBeat.o(63028);
        return result;
    }

    /**
     * Forwards to cloneRequestOptions, which reaches super.clone(). This is also the clone() that
     * Object.clone callers get.
     */
    @Override
    @CheckResult
    public TracedRequestOptions clone() {
        AppMethodBeat.i(63069);
        TracedRequestOptions result = cloneRequestOptions();
        AppMethodBeat.o(63069);
        return result;
    }

    /**
     * The raw Class parameter lets this method override decode(Class<?>) while still forwarding to
     * setResourceClass without a cast.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions decode(@NonNull Class resourceClass) {
        AppMethodBeat.i(63063);
        TracedRequestOptions result = setResourceClass(resourceClass);
        AppMethodBeat.o(63063);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions optionalFitCenter() {
        AppMethodBeat.i(63033);
        TracedRequestOptions result = optionalFitCenterOptions();
        AppMethodBeat.o(63033);
        return result;
    }

    /**
     * Forwards to centerInsideOptions, and that wrapper ends in super.disallowHardwareConfig().
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions disallowHardwareConfig() {
        AppMethodBeat.i(63048);
        TracedRequestOptions result = centerInsideOptions();
        AppMethodBeat.o(63048);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        AppMethodBeat.i(63103);
        TracedRequestOptions result = setDiskCacheStrategy(diskCacheStrategy);
        AppMethodBeat.o(63103);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions dontTransform() {
        AppMethodBeat.i(63000);
        TracedRequestOptions result = dontTransformOptions();
        AppMethodBeat.o(63000);
        return result;
    }

    /**
     * Its chain is override, then overrideSize, then super.override, with the width and height
     * left unchanged along the way.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions override(int width, int height) {
        AppMethodBeat.i(63078);
        TracedRequestOptions result = overrideSize(width, height);
        AppMethodBeat.o(63078);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions downsample(@NonNull DownsampleStrategy transformation) {
        AppMethodBeat.i(63045);
        TracedRequestOptions result = setTransformation(transformation);
        AppMethodBeat.o(63045);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions placeholder(@DrawableRes int resourceId) {
        AppMethodBeat.i(63096);
        TracedRequestOptions result = setErrorResource(resourceId);
        AppMethodBeat.o(63096);
        return result;
    }

    /**
     * Forwards to setPlaceholder, whose call to super.error(int) stores the error resource.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions error(@DrawableRes int resourceId) {
        AppMethodBeat.i(63086);
        TracedRequestOptions result = setPlaceholder(resourceId);
        AppMethodBeat.o(63086);
        return result;
    }

    /**
     * Forwards to setPlaceholderDrawable, which hands the drawable, possibly null, to
     * super.error(Drawable).
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions error(@Nullable Drawable placeholder) {
        AppMethodBeat.i(63089);
        TracedRequestOptions result = setPlaceholderDrawable(placeholder);
        AppMethodBeat.o(63089);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions placeholder(@Nullable Drawable drawable) {
        AppMethodBeat.i(63098);
        TracedRequestOptions result = setErrorDrawable(drawable);
        AppMethodBeat.o(63098);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions fitCenter() {
        AppMethodBeat.i(63031);
        TracedRequestOptions result = fitCenterOptions();
        AppMethodBeat.o(63031);
        return result;
    }

    /**
     * Forwards to setTransformationOption, whose super.priority call sets the request priority.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions priority(@NonNull Priority cls) {
        AppMethodBeat.i(63100);
        TracedRequestOptions result = setTransformationOption(cls);
        AppMethodBeat.o(63100);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions format(@NonNull DecodeFormat format) {
        AppMethodBeat.i(63051);
        TracedRequestOptions result = setEncodeFormat(format);
        AppMethodBeat.o(63051);
        return result;
    }

    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        AppMethodBeat.i(63054);
        TracedRequestOptions result = setFrameOption(frameTimeMicros);
        AppMethodBeat.o(63054);
        return result;
    }

    /**
     * With a raw Option and an Object value, the compiler cannot check that the value fits the
     * option's type. Any mismatch passes through setOptionValue to super.set.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions set(@NonNull Option option, @NonNull Object value) {
        AppMethodBeat.i(63067);
        TracedRequestOptions result = setOptionValue(option, value);
        AppMethodBeat.o(63067);
        return result;
    }

    /**
     * Forwards to setDownsample, whose super.signature call stores the Key as the signature.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions signature(@NonNull Key downsamplestrategy) {
        AppMethodBeat.i(63072);
        TracedRequestOptions result = setDownsample(downsamplestrategy);
        AppMethodBeat.o(63072);
        return result;
    }

    /**
     * Forwards to setThumbnailMultiplier, so values outside the annotated range still reach
     * super.sizeMultiplier.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions sizeMultiplier(@FloatRange(from = 0.0,to = 1.0) float multiplier) {
        AppMethodBeat.i(63118);
        TracedRequestOptions result = setThumbnailMultiplier(multiplier);
        AppMethodBeat.o(63118);
        return result;
    }

    /**
     * Its chain is skipMemoryCache, then setSkipMemoryCache, then super.skipMemoryCache, which
     * records two nested trace pairs.
     */
    @Override
    @CheckResult
    @NonNull
    public TracedRequestOptions skipMemoryCache(boolean skip) {
        AppMethodBeat.i(63080);
        TracedRequestOptions result = setSkipMemoryCache(skip);
        AppMethodBeat.o(63080);
        return result;
    }

}
