/*
 * Keeps chained Glide configuration calls typed as GlideRequest instead of the base builder type.
 * Each base override and its typed partner form a two-step chain: the override calls the typed
 * method, and the typed method calls the base method on super, so no call comes back into the
 * override. Typed methods differ in what they hand back: most cast the builder the base method
 * returns, while the thumbnail, error-request, file, model, url, transition and listener ones
 * discard it and return this. The casts are raw, so the generic argument is not checked at run
 * time, and nested calls record nested trace-marker pairs.
 */
package com.lorrenia.glidesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;

/**
 * Request builder typed to this class. Every method is wrapped in Matrix
 * {@link AppMethodBeat} trace markers; the overrides of the base builder's
 * methods forward to the typed methods of this class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	/**
	 * Package-private, so only code in this package can create a builder; every argument goes
	 * unchanged to the base constructor.
	 */
	GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Passes the class named duration as the resource class to the base decode; the decode
	 * override further down routes here.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withTranscodeClass(@NonNull Class<?>  duration) {
		// Each method passes one id to both AppMethodBeat.i and AppMethodBeat.o so a trace can
		// pair entry with exit; an exception from the base call skips the exit marker, since no
		// finally block surrounds it.
		AppMethodBeat.i(62832);
		GlideRequest request = (GlideRequest)super.decode(duration);
		AppMethodBeat.o(62832);
		return request;
	}

	/**
	 * Has no override counterpart in this class and reaches the base disallowHardwareConfig.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withoutTransition() {
		AppMethodBeat.i(62847);
		GlideRequest request = (GlideRequest)super.disallowHardwareConfig();
		AppMethodBeat.o(62847);
		return request;
	}

	/**
	 * Reached from the diskCacheStrategy override; the strategy goes unchanged to the base method.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDiskCacheStrategy(@NonNull DiskCacheStrategy  strategy) {
		AppMethodBeat.i(62781);
		GlideRequest request = (GlideRequest)super.diskCacheStrategy(strategy);
		AppMethodBeat.o(62781);
		return request;
	}

	/**
	 * Takes a raw Transformation and hands it to a parameter typed Transformation<Bitmap>, an
	 * unchecked conversion, so a transformation for another resource type is not rejected here.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> transform(@NonNull Transformation transformation) {
		AppMethodBeat.i(63079);
		// Goes through the typed method, which calls the base transform directly. If that method called
		// transform on this instead, the two would call each other forever.
		GlideRequest<TranscodeType> request = withBitmapTransform(transformation);
		AppMethodBeat.o(63079);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base dontAnimate.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withoutAnimation() {
		AppMethodBeat.i(62910);
		GlideRequest request = (GlideRequest)super.dontAnimate();
		AppMethodBeat.o(62910);
		return request;
	}

	/**
	 * Reaches the base dontTransform; the dontTransform override routes here.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withCenterCrop() {
		AppMethodBeat.i(62908);
		GlideRequest request = (GlideRequest)super.dontTransform();
		AppMethodBeat.o(62908);
		return request;
	}

	/**
	 * Reached from the downsample override; the strategy is passed on without a check.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDownsampleStrategy(@NonNull DownsampleStrategy  strategy) {
		AppMethodBeat.i(62850);
		GlideRequest request = (GlideRequest)super.downsample(strategy);
		AppMethodBeat.o(62850);
		return request;
	}

	/**
	 * Reaches the base error(int); the error(int) override routes here, so both entry points end
	 * at the same base call.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withPlaceholderResource(@DrawableRes int  resourceId) {
		AppMethodBeat.i(62805);
		GlideRequest request = (GlideRequest)super.error(resourceId);
		AppMethodBeat.o(62805);
		return request;
	}

	/**
	 * Reaches the base error(Drawable); a null drawable is passed through, as the Nullable
	 * annotation allows.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withPlaceholder(@Nullable Drawable  drawable) {
		AppMethodBeat.i(62802);
		GlideRequest request = (GlideRequest)super.error(drawable);
		AppMethodBeat.o(62802);
		return request;
	}

	/**
	 * Hands thumbnailRequest to the base error(RequestBuilder) overload, discards the builder it
	 * returns and gives back this; unlike its neighbours it carries no CheckResult annotation.
	 */
	@NonNull
	public GlideRequest<TranscodeType> withThumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
		AppMethodBeat.i(62937);
		super.error(thumbnailRequest);
		GlideRequest request = this;
		AppMethodBeat.o(62937);
		return request;
	}

	/**
	 * One call records nested markers: 63151 surrounds the 62776 pair from withTransitionEnabled.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> useAnimationPool(boolean enabled) {
		AppMethodBeat.i(63151);
		// The typed method calls the base useAnimationPool, which keeps this override from looping back to
		// itself.
		GlideRequest<TranscodeType> request = withTransitionEnabled(enabled);
		AppMethodBeat.o(63151);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base fitCenter.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDontTransform() {
		AppMethodBeat.i(62868);
		GlideRequest request = (GlideRequest)super.fitCenter();
		AppMethodBeat.o(62868);
		return request;
	}

	/**
	 * The raw RequestListener parameter reaches a parameter typed RequestListener<TranscodeType>
	 * through an unchecked conversion.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> addListener(@Nullable RequestListener listener) {
		AppMethodBeat.i(63013);
		// The typed method calls the base addListener and returns this, not the base result.
		GlideRequest<TranscodeType> request = withRequestListener(listener);
		AppMethodBeat.o(63013);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base format.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDecodeFormat(@NonNull DecodeFormat  format) {
		AppMethodBeat.i(62845);
		GlideRequest request = (GlideRequest)super.format(format);
		AppMethodBeat.o(62845);
		return request;
	}

	/**
	 * The IntRange bound is only a lint hint; a value such as -1 reaches the base frame unchanged.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withTimeout(@IntRange(from = 0L) long  timeout) {
		AppMethodBeat.i(62842);
		GlideRequest request = (GlideRequest)super.frame(timeout);
		AppMethodBeat.o(62842);
		return request;
	}

	/**
	 * The raw BaseRequestOptions parameter is passed to withRequestOptions, which takes
	 * BaseRequestOptions<?>.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions options) {
		AppMethodBeat.i(63022);
		// apply ends in withRequestOptions, which applies the options through the base
		// apply.
		GlideRequest<TranscodeType> request = withRequestOptions(options);
		AppMethodBeat.o(63022);
		return request;
	}

	/**
	 * Has no override counterpart here; it sets the listener through the base listener, while
	 * withRequestListener adds one through addListener.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withListener(@Nullable RequestListener<TranscodeType>  listener) {
		AppMethodBeat.i(62924);
		// Unlike withRequestListener, this returns the builder the base listener hands back, cast to
		// this type.
		GlideRequest request = (GlideRequest)super.listener(listener);
		AppMethodBeat.o(62924);
		return request;
	}

	/**
	 * Reached from the load(Bitmap) override; a null bitmap is passed through.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withBitmap(@Nullable Bitmap  bitmap) {
		AppMethodBeat.i(62949);
		GlideRequest request = (GlideRequest)super.load(bitmap);
		AppMethodBeat.o(62949);
		return request;
	}

	/**
	 * Reached from the load(Drawable) override; a null drawable is passed through.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDrawable(@Nullable Drawable  drawable) {
		AppMethodBeat.i(62952);
		GlideRequest request = (GlideRequest)super.load(drawable);
		AppMethodBeat.o(62952);
		return request;
	}

	/**
	 * Reached from the load(Uri) override; a null uri goes straight to the base load.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withUri(@Nullable Uri uri) {
		AppMethodBeat.i(62958);
		// Returns the builder the base load hands back, cast to this type.
		GlideRequest request = (GlideRequest)super.load(uri);
		AppMethodBeat.o(62958);
		return request;
	}

	/**
	 * Reached from the load(File) override; the base result is dropped and this is returned.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withFile(@Nullable File file) {
		AppMethodBeat.i(62961);
		super.load(file);
		GlideRequest request = this;
		AppMethodBeat.o(62961);
		return request;
	}

	/**
	 * The boxed Integer lets null through, and because its static type is Integer the base
	 * load(Integer) overload is chosen rather than load(Object).
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withResourceId(@DrawableRes @Nullable @RawRes Integer  resourceId) {
		AppMethodBeat.i(62963);
		GlideRequest request = (GlideRequest)super.load(resourceId);
		AppMethodBeat.o(62963);
		return request;
	}

	/**
	 * Java picks the overload by static type: with Object m = "a", load(m) reaches this method
	 * through load(Object), not withUrl, even though m holds a String.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withModel(@Nullable Object model) {
		AppMethodBeat.i(62946);
		// Sends the model through load on super. The load(Object) override below calls this method,
		// so calling load on this would recurse.
		super.load(model);
		GlideRequest request = this;
		AppMethodBeat.o(62946);
		return request;
	}

	/**
	 * Narrows clone's return type to GlideRequest; one call records 62974 around the nested 62971
	 * pair.
	 */
	@Override
	@CheckResult
	public GlideRequest<TranscodeType> clone() {
		AppMethodBeat.i(62974);
		// This override and copyBuilder are a pair. This one calls copyBuilder, which calls the
		// base clone. If copyBuilder called clone on this, the two would recurse.
		GlideRequest<TranscodeType> request = copyBuilder();
		AppMethodBeat.o(62974);
		return request;
	}

	/**
	 * Reached from the load(String) override; a null url passes through, and the base result is
	 * dropped in favour of this.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withUrl(@Nullable String url) {
		AppMethodBeat.i(62954);
		super.load(url);
		GlideRequest request = this;
		AppMethodBeat.o(62954);
		return request;
	}

	/**
	 * The isCacheable flag goes unchanged to the base onlyRetrieveFromCache; the override of that
	 * method routes here.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withCacheEnabled(boolean  isCacheable) {
		AppMethodBeat.i(62779);
		GlideRequest request = (GlideRequest)super.onlyRetrieveFromCache(isCacheable);
		AppMethodBeat.o(62779);
		return request;
	}

	/**
	 * Reached from the optionalCenterCrop override and reaches the base optionalCenterCrop.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDontTransformAll() {
		AppMethodBeat.i(62858);
		GlideRequest request = (GlideRequest)super.optionalCenterCrop();
		AppMethodBeat.o(62858);
		return request;
	}

	/**
	 * Reached from the optionalCenterInside override and reaches the base optionalCenterInside.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDontAnimateIn() {
		AppMethodBeat.i(62873);
		GlideRequest request = (GlideRequest)super.optionalCenterInside();
		AppMethodBeat.o(62873);
		return request;
	}

	/**
	 * Reached from the optionalFitCenter override and reaches the base optionalFitCenter.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withCenterInside() {
		AppMethodBeat.i(62865);
		GlideRequest request = (GlideRequest)super.optionalFitCenter();
		AppMethodBeat.o(62865);
		return request;
	}

	/**
	 * Uses the single-value override form; no override of that form exists here, and size is not
	 * checked.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withOverrideSize(int  size) {
		AppMethodBeat.i(62820);
		GlideRequest request = (GlideRequest)super.override(size);
		AppMethodBeat.o(62820);
		return request;
	}

	/**
	 * Reached from the override(int, int) override; width and height are passed on without a
	 * check.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withOverrideDimensions(int  width, int  height) {
		AppMethodBeat.i(62816);
		GlideRequest request = (GlideRequest)super.override(width, height);
		AppMethodBeat.o(62816);
		return request;
	}

	/**
	 * Reached from the placeholder(int) override and reaches the base placeholder(int).
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withErrorResource(@DrawableRes int  resourceId) {
		AppMethodBeat.i(62793);
		GlideRequest request = (GlideRequest)super.placeholder(resourceId);
		AppMethodBeat.o(62793);
		return request;
	}

	/**
	 * Reached from the placeholder(Drawable) override; a null drawable is passed through.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withError(@Nullable Drawable  drawable) {
		AppMethodBeat.i(62788);
		GlideRequest request = (GlideRequest)super.placeholder(drawable);
		AppMethodBeat.o(62788);
		return request;
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean isCacheable) {
		AppMethodBeat.i(63150);
		// withCacheEnabled calls the base onlyRetrieveFromCache, so this override does not call itself.
		GlideRequest<TranscodeType> request = withCacheEnabled(isCacheable);
		AppMethodBeat.o(63150);
		return request;
	}

	/**
	 * Reached from the priority override; the priority is passed on unchanged.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withPriority(@NonNull Priority  priority) {
		AppMethodBeat.i(62784);
		GlideRequest request = (GlideRequest)super.priority(priority);
		AppMethodBeat.o(62784);
		return request;
	}

	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalCenterCrop() {
		AppMethodBeat.i(63099);
		// withDontTransformAll calls the base optionalCenterCrop, which breaks the cycle with this override.
		GlideRequest<TranscodeType> request = withDontTransformAll();
		AppMethodBeat.o(63099);
		return request;
	}

	/**
	 * Y ties the value's type to the option's, but the raw set override calls this with Y inferred
	 * as Object, so that path has no compile-time match.
	 */
	@NonNull
	@CheckResult
	public  <Y> GlideRequest<TranscodeType> withOption(@NonNull Option<Y>  option, @NonNull Y  value) {
		AppMethodBeat.i(62828);
		GlideRequest request = (GlideRequest)super.set(option, value);
		AppMethodBeat.o(62828);
		return request;
	}

	/**
	 * Routes to withDontAnimateIn, which alone calls the base optionalCenterInside.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalCenterInside() {
		AppMethodBeat.i(63091);
		GlideRequest<TranscodeType> request = withDontAnimateIn();
		AppMethodBeat.o(63091);
		return request;
	}

	/**
	 * Routes to withBitmap, which calls the base load(Bitmap) on super.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
		AppMethodBeat.i(62996);
		GlideRequest<TranscodeType> request = withBitmap(bitmap);
		AppMethodBeat.o(62996);
		return request;
	}

	/**
	 * Passes the key to the base signature; the signature override routes here.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withTransformation(@NonNull Key  transformation) {
		AppMethodBeat.i(62824);
		GlideRequest request = (GlideRequest)super.signature(transformation);
		AppMethodBeat.o(62824);
		return request;
	}

	/**
	 * Routes to withDrawable, which calls the base load(Drawable) on super.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
		AppMethodBeat.i(62994);
		GlideRequest<TranscodeType> request = withDrawable(drawable);
		AppMethodBeat.o(62994);
		return request;
	}

	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float  value) {
		AppMethodBeat.i(62771);
		// The 0 to 1 range is only a lint annotation. The value reaches the base sizeMultiplier without any
		// check here.
		GlideRequest request = (GlideRequest)super.sizeMultiplier(value);
		AppMethodBeat.o(62771);
		return request;
	}

	/**
	 * The raw Class parameter goes to withTranscodeClass, which takes Class<?>.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> decode(@NonNull Class resourceClass) {
		AppMethodBeat.i(63125);
		GlideRequest<TranscodeType> request = withTranscodeClass(resourceClass);
		AppMethodBeat.o(63125);
		return request;
	}

	/**
	 * Routes to withCenterInside, which alone calls the base optionalFitCenter.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> optionalFitCenter() {
		AppMethodBeat.i(63095);
		GlideRequest<TranscodeType> request = withCenterInside();
		AppMethodBeat.o(63095);
		return request;
	}

	/**
	 * Routes to withUri, which calls the base load(Uri) on super.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
		AppMethodBeat.i(62988);
		GlideRequest<TranscodeType> request = withUri(uri);
		AppMethodBeat.o(62988);
		return request;
	}

	/**
	 * Reached from the skipMemoryCache override; the flag is passed on unchanged.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withSkipMemoryCache(boolean  skip) {
		AppMethodBeat.i(62812);
		GlideRequest request = (GlideRequest)super.skipMemoryCache(skip);
		AppMethodBeat.o(62812);
		return request;
	}

	/**
	 * Routes to withFile, so a load(File) call returns this instead of the base result.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable File file) {
		AppMethodBeat.i(62985);
		GlideRequest<TranscodeType> request = withFile(file);
		AppMethodBeat.o(62985);
		return request;
	}

	/**
	 * Hands errorRequest to the base thumbnail, discards the builder it returns and gives back
	 * this; a null request is passed through.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withErrorRequest(@Nullable RequestBuilder<TranscodeType> errorRequest) {
		AppMethodBeat.i(62940);
		super.thumbnail(errorRequest);
		GlideRequest request = this;
		AppMethodBeat.o(62940);
		return request;
	}

	/**
	 * Routes to withDiskCacheStrategy, which alone calls the base diskCacheStrategy.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		AppMethodBeat.i(63149);
		GlideRequest<TranscodeType> request = withDiskCacheStrategy(strategy);
		AppMethodBeat.o(63149);
		return request;
	}

	/**
	 * Routes to withResourceId, which calls the base load(Integer) on super.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		AppMethodBeat.i(62982);
		GlideRequest<TranscodeType> request = withResourceId(resourceId);
		AppMethodBeat.o(62982);
		return request;
	}

	/**
	 * The IntRange bound is only a lint hint; the int reaches the base timeout unchanged.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDuration(@IntRange(from = 0L) int  duration) {
		AppMethodBeat.i(62855);
		GlideRequest request = (GlideRequest)super.timeout(duration);
		AppMethodBeat.o(62855);
		return request;
	}

	/**
	 * Chosen when the argument's static type matches no narrower load overload; it routes to
	 * withModel.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable Object model) {
		AppMethodBeat.i(62999);
		GlideRequest<TranscodeType> request = withModel(model);
		AppMethodBeat.o(62999);
		return request;
	}

	/**
	 * Reached from the transform override; a single transformation goes to the base transform.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withBitmapTransform(@NonNull Transformation<Bitmap>  transformation) {
		AppMethodBeat.i(62887);
		GlideRequest request = (GlideRequest)super.transform(transformation);
		AppMethodBeat.o(62887);
		return request;
	}

	/**
	 * Routes to withCenterCrop, which alone calls the base dontTransform.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> dontTransform() {
		AppMethodBeat.i(63058);
		GlideRequest<TranscodeType> request = withCenterCrop();
		AppMethodBeat.o(63058);
		return request;
	}

	/**
	 * Routes to withOverrideDimensions, which calls the two-argument base override.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> override(int width, int height) {
		AppMethodBeat.i(63139);
		GlideRequest<TranscodeType> request = withOverrideDimensions(width, height);
		AppMethodBeat.o(63139);
		return request;
	}

	/**
	 * Routes to withUrl, so a load(String) call returns this instead of the base result.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> load(@Nullable String url) {
		AppMethodBeat.i(62992);
		GlideRequest<TranscodeType> request = withUrl(url);
		AppMethodBeat.o(62992);
		return request;
	}

	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withTransformations(@NonNull Transformation<Bitmap> ...  transformations) {
		AppMethodBeat.i(62891);
		// The varargs array, even an empty one, goes to the base transform as it is.
		GlideRequest request = (GlideRequest)super.transform(transformations);
		AppMethodBeat.o(62891);
		return request;
	}

	/**
	 * Routes to withDownsampleStrategy, which alone calls the base downsample.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
		AppMethodBeat.i(63104);
		GlideRequest<TranscodeType> request = withDownsampleStrategy(strategy);
		AppMethodBeat.o(63104);
		return request;
	}

	/**
	 * Routes to withErrorResource, which alone calls the base placeholder(int).
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
		AppMethodBeat.i(63146);
		GlideRequest<TranscodeType> request = withErrorResource(resourceId);
		AppMethodBeat.o(63146);
		return request;
	}

	/**
	 * Deprecated; the varargs array reaches the base transforms unchanged.
	 */
	@Deprecated
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withDeprecatedTransformations(@NonNull Transformation<Bitmap> ...  transformations) {
		AppMethodBeat.i(62894);
		GlideRequest request = (GlideRequest)super.transforms(transformations);
		AppMethodBeat.o(62894);
		return request;
	}

	/**
	 * Routes to withPlaceholderResource, which alone calls the base error(int).
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
		AppMethodBeat.i(63142);
		GlideRequest<TranscodeType> request = withPlaceholderResource(resourceId);
		AppMethodBeat.o(63142);
		return request;
	}

	/**
	 * Hands the options to the base transition, discards the builder it returns and gives back
	 * this.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withTransitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		AppMethodBeat.i(62919);
		super.transition(transitionOptions);
		GlideRequest request = this;
		AppMethodBeat.o(62919);
		return request;
	}

	/**
	 * Routes to withPlaceholder, which alone calls the base error(Drawable).
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
		AppMethodBeat.i(63143);
		GlideRequest<TranscodeType> request = withPlaceholder(drawable);
		AppMethodBeat.o(63143);
		return request;
	}

	/**
	 * Routes to withError, which alone calls the base placeholder(Drawable).
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
		AppMethodBeat.i(63147);
		GlideRequest<TranscodeType> request = withError(drawable);
		AppMethodBeat.o(63147);
		return request;
	}

	/**
	 * Reached from the useAnimationPool override; the flag is passed on unchanged.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withTransitionEnabled(boolean  enabled) {
		AppMethodBeat.i(62776);
		GlideRequest request = (GlideRequest)super.useAnimationPool(enabled);
		AppMethodBeat.o(62776);
		return request;
	}

	/**
	 * Routes to withPriority, which alone calls the base priority.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
		AppMethodBeat.i(63148);
		GlideRequest<TranscodeType> request = withPriority(priority);
		AppMethodBeat.o(63148);
		return request;
	}

	/**
	 * Raw Option and Object parameters let any value reach withOption with no compile-time check
	 * that it fits the option.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> set(@NonNull Option option, @NonNull Object value) {
		AppMethodBeat.i(63129);
		GlideRequest request = withOption(option, value);
		AppMethodBeat.o(63129);
		return request;
	}

	/**
	 * Discards the builder the base addListener returns and gives back this, so callers always get
	 * this instance.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> withRequestListener(@Nullable RequestListener<TranscodeType> listener) {
		AppMethodBeat.i(62933);
		// The addListener override above routes here. Calling addListener on this instead of super would loop.
		super.addListener(listener);
		GlideRequest request = this;
		AppMethodBeat.o(62933);
		return request;
	}

	/**
	 * Routes to withTransformation, which alone calls the base signature.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
		AppMethodBeat.i(63134);
		GlideRequest<TranscodeType> request = withTransformation(signature);
		AppMethodBeat.o(63134);
		return request;
	}

	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withRequestOptions(@NonNull BaseRequestOptions<?>  o) {
		AppMethodBeat.i(62916);
		// The apply override leads here. Calling apply on super keeps this from looping
		// back into the override.
		GlideRequest request = (GlideRequest)super.apply(o);
		AppMethodBeat.o(62916);
		return request;
	}

	/**
	 * Routes to withSizeMultiplier; a value such as 1.5 passes both methods unchanged.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float value) {
		AppMethodBeat.i(63153);
		GlideRequest<TranscodeType> request = withSizeMultiplier(value);
		AppMethodBeat.o(63153);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base centerCrop.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withNoFade() {
		AppMethodBeat.i(62861);
		GlideRequest request = (GlideRequest)super.centerCrop();
		AppMethodBeat.o(62861);
		return request;
	}

	/**
	 * Routes to withSkipMemoryCache, which alone calls the base skipMemoryCache.
	 */
	@Override
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
		AppMethodBeat.i(63140);
		GlideRequest<TranscodeType> request = withSkipMemoryCache(skip);
		AppMethodBeat.o(63140);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base centerInside.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withAutoCloneSelf() {
		AppMethodBeat.i(62878);
		GlideRequest request = (GlideRequest)super.centerInside();
		AppMethodBeat.o(62878);
		return request;
	}

	/**
	 * Has no override counterpart here and reaches the base circleCrop.
	 */
	@NonNull
	@CheckResult
	public  GlideRequest<TranscodeType> withCircleCropOptions() {
		AppMethodBeat.i(62884);
		GlideRequest request = (GlideRequest)super.circleCrop();
		AppMethodBeat.o(62884);
		return request;
	}

	/**
	 * Public and, unlike most methods here, not marked NonNull; called directly, it records only
	 * its own 62971 marker pair.
	 */
	@CheckResult
	public  GlideRequest<TranscodeType> copyBuilder() {
		AppMethodBeat.i(62971);
		// Every copy path (the clone override) ends at this base clone call. The cast
		// requires the copy it returns to be a GlideRequest.
		GlideRequest request = (GlideRequest)super.clone();
		AppMethodBeat.o(62971);
		return request;
	}
}
