/*
 * Builds RecyclerView rows from a ViewBinding class that a subclass names in its generic
 * arguments, so no layout id is needed. onCreateDefViewHolder walks the adapter's class up to its
 * BaseBindingQuickAdapter superclass and reads the second type argument. It then calls that
 * binding class's static inflate through reflection. The holder keeps the binding, so convert can
 * fetch it with the right type. BaseFragmentExtV2 uses the same inflateBinding but reads the first
 * argument.
 */
package com.example.administrator.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * A BaseQuickAdapter whose rows are created from VB's static inflate, found from the generic
 * superclass; each holder keeps its binding.
 */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding> :
    BaseQuickAdapter<T, BaseBindingQuickAdapter.BaseBindingHolder>(0) {

    /** Rows hold their binding; BRVAH's own rows (the empty view) are built from a plain view. */
    class BaseBindingHolder(view: View) : BaseViewHolder(view) {
        /**
         * Only the binding constructor sets this. On a holder built from a plain view it is never
         * assigned, and reading it throws.
         */
        lateinit var viewBinding: ViewBinding
            private set

        constructor(binding: ViewBinding) : this(binding.root) {
            viewBinding = binding
        }

        /**
         * The cast is unchecked. Asking for a binding type other than the one the row was inflated
         * with fails with ClassCastException where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmName("getTypedViewBinding")
        fun <B : ViewBinding> getViewBinding(): B = viewBinding as B
    }

    /**
     * Index 1 picks VB in BaseBindingQuickAdapter<T, VB>. Every row comes from the binding rather
     * than from a layout id.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder =
        BaseBindingHolder(inflateBinding<ViewBinding>(javaClass, BaseBindingQuickAdapter::class.java, 1, LayoutInflater.from(parent.context), parent))

    companion object {
        /**
         * Inflates the ViewBinding that owner, or the superclass of it that extends base, gives as
         * base's type argument number index, through its static inflate(LayoutInflater, ViewGroup, boolean).
         */
        @JvmStatic
        fun <VB : ViewBinding> inflateBinding(owner: Class<*>, base: Class<*>, index: Int, inflater: LayoutInflater, parent: ViewGroup?): VB {
            var type: Class<*> = owner
            // Climbs until the direct generic superclass is base. For an anonymous object :
            // BaseBindingQuickAdapter<Result, ItemNotPassBinding>() this stops at once. owner must
            // reach base through its superclass chain.
            while ((type.genericSuperclass as? ParameterizedType)?.rawType != base) {
                type = type.superclass
            }
            // The argument must be a concrete class. A type variable left open by an intermediate
            // generic class is not a Class, and the cast fails.
            val vb = (type.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
            // Every generated binding has this three-argument static inflate.
            val inflate = vb.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // The receiver is null because inflate is static. attachToParent is false, so the
            // RecyclerView or the fragment manager attaches the view itself.
            @Suppress("UNCHECKED_CAST")
            return inflate.invoke(null, inflater, parent, false) as VB
        }
    }
}
