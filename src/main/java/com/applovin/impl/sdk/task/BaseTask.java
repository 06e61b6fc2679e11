/*
 * Common base for runnable tasks: it takes the SDK's logger and context once at construction and
 * tags every log call with the task name, so all messages from one task carry the same label.
 * Whether a task may be retried is fixed when it is built and cannot change afterwards.
 */
package com.applovin.impl.sdk.task;

import android.content.Context;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.Sdk;

/**
 * Base class for tasks. Holds the task name, the SDK, its logger and context.
 */
public abstract class BaseTask
    implements Runnable
{

    protected final Sdk sdk;

    private final Logger logger;

    private final Context context;

    private final String taskName;

    /**
     * Set only by the three-argument constructor, since the two-argument one always passes false.
     */
    private final boolean retryable;

    public BaseTask(String taskName, Sdk sdk)
    {
        this(taskName, sdk, false);
    }

    public BaseTask(String taskName, Sdk sdk, boolean retryable)
    {
        this.taskName = taskName;
        this.sdk = sdk;
        // Read once here, so a task keeps the logger and context the SDK returned when the task
        // was created.
        logger = sdk.getLogger();
        context = sdk.getContext();

        this.retryable = retryable;
    }

    protected void logInfo(String message)
    {
        logger.info(taskName, message);
    }

    protected void logError(String message, Throwable exception)
    {
        logger.error(taskName, message, exception);
    }

    protected void logDebug(String message)
    {
        logger.debug(taskName, message);
    }

    protected void logWarning(String message)
    {
        logger.warning(taskName, message);
    }

    protected void logUserError(final String message)
    {
        logger.userError(taskName, message);
    }

    public String getTaskName()
    {
        return taskName;
    }

    protected Sdk getSdk()
    {
        return sdk;
    }

    protected Context getContext()
    {
        return context;
    }

    public boolean isRetryable()
    {
        return retryable;
    }
}
