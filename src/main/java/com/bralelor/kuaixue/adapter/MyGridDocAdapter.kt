/*
 * Fills each grid cell of the item_doc layout with one document's name and a delete control.
 */
package com.bralelor.kuaixue.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.bean.DocBean

class MyGridDocAdapter(data: List<DocBean.DataBean>) : BaseQuickAdapter<DocBean.DataBean, BaseViewHolder>(R.layout.item_doc, data)  {

    override fun convert(helper: BaseViewHolder, item: DocBean.DataBean) {
        helper.setText(R.id.item_doc_tv, item.name)

        // Delete taps reach the adapter's item-child click listener, not a handler here.
        helper.addOnClickListener(R.id.item_doc_del)
    }

}
