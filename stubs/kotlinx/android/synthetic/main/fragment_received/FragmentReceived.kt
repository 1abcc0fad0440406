// Stand-in for the views that the kotlin-android-extensions plugin generates for
// res/layout/fragment_received.xml: each looks its view up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_received

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bralelor.kuaixue.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.fragment_received_recycleView: RecyclerView
    get() = requireView().findViewById(R.id.fragment_received_recycleView)

val Fragment.fragment_received_smart: SmartRefreshLayout
    get() = requireView().findViewById(R.id.fragment_received_smart)
