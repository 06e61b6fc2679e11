package com.lorrenia.quasato.message.component.base

import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * Base of message rows written without type arguments. A subclass creates its own holder and binds
 * it in bindViewHolder; the common part (text, avatar and the click handlers) comes from
 * MessageComponent2.
 *
 * The adapter picks a row's component by the model class. Without type arguments that class is
 * taken from the subclass's own binding method: the declared method whose second parameter is the
 * most specific BaseModel subclass (e.g. bindSingleGift(holder, model: SingleGiftModel)).
 */
abstract class BaseMessageComponent : MessageComponent2<MessageEmptyHolder, BaseModel>() {

    private val boundModelClass: Class<BaseModel> by lazy { findModelClass() }

    @Suppress("UNCHECKED_CAST")
    private fun findModelClass(): Class<BaseModel> {
        var found: Class<*> = BaseModel::class.java
        for (method in javaClass.declaredMethods) {
            val params = method.parameterTypes
            if (params.size != 2 || !RecyclerView.ViewHolder::class.java.isAssignableFrom(params[0])) continue
            val model = params[1]
            if (BaseModel::class.java.isAssignableFrom(model) && found.isAssignableFrom(model)) {
                found = model
            }
        }
        return found as Class<BaseModel>
    }

    override fun getModelClass(): Class<BaseModel> = boundModelClass

    /**
     * Binds the parts every message row has; subclasses add theirs after calling this.
     */
    override fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {
        super.g(holder, model)
    }
}
