/*
 * Shows a two-column product list that loads pages from the server as the user scrolls and falls
 * back to products stored in the local database. initView resets paging state, attaches the
 * adapter and scroll listener, and then either requests page 1 or fills the list from the
 * database, depending on a cache deadline kept in preferences. getDataFromServer shows a
 * full-screen or footer spinner and sorts the response by HTTP status. A 200 appends the items and
 * rewrites the database table, a 404 ends paging or shows an empty state, a 401 opens login, and
 * other statuses fall back to offline data. Once the offline flag is set, the scroll listener
 * stops asking for more pages.
 */
package ir.belmedor.step.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.belmedor.step.R
import ir.belmedor.step.databinding.FragmentProductsBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.ProductsModel
import ir.belmedor.step.response.ProductsResponse
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.activity.MainActivity
import ir.belmedor.step.ui.adapter.ProductListAdapter
import ir.belmedor.step.ui.customUi.RtlGridLayoutManager
import ir.belmedor.step.util.PreferenceHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductsFragment : BaseFragment() {

    /**
     * PAGE_SIZE is the smallest total item count at which scrolling may request another page, and
     * PAGINATION_OFFSET is how many items before the end that request starts.
     */
    private val PAGE_SIZE = 10
    private val PER_PAGE = 10
    private val PAGINATION_OFFSET = 5
    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000), added to the current time to form the
     * cache deadline.
     */
    private val TIME_CHACHE = 60 * 60 * 1000
    private lateinit var binding: FragmentProductsBinding
    /**
     * The next page to request. setValue increments it only after a 200 response with a body, and
     * page 1 selects the full-screen spinner and the empty-state handling.
     */
    private var pageNumber = 1
    /**
     * Set when a request starts and cleared only by hideLoading, so a burst of scroll events sends
     * just one request at a time.
     */
    private var isLoading = false
    /**
     * Once true, no further requests are made until initView resets it.
     */
    private var isLastPage = false
    /**
     * Set when the list shows database rows, which stops the scroll listener from paging.
     */
    private var offline = false
    /**
     * A copy of every item the adapter holds, written to the database after each page.
     */
    private var products: List<ProductsModel> = ArrayList()
    private lateinit var listAdapter: ProductListAdapter

    companion object {
        const val TAG = "productsFragment"
    }

    override fun getCurrentFragment(): Fragment = this

    override fun getFragmentTag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!isLoading && !isLastPage) {
                val visibleItemCount = recyclerView.layoutManager?.childCount
                val totalItemCount = recyclerView.layoutManager?.itemCount
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()

                if (visibleItemCount != null && totalItemCount != null) {
                    // Example: with 4 visible children, a first visible position of 3 and an
                    // offset of 5, the sum is 12, so a list of 12 items triggers a fetch. A list
                    // of fewer than 10 items never pages.
                    if ((visibleItemCount + firstVisibleItemPosition + PAGINATION_OFFSET) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE && !offline)
                        getDataFromServer()
                }
            }
        }
    }

    private fun getDataFromServer() {
        // Hides the empty-state view, so a retry started from that view clears it.
        binding.productsNoData.visibility = View.GONE
        if (!isLoading && !isLastPage) {
            isLoading = true
            if (pageNumber == 1)
                showLoading()
            else
                showHorizontalLoading()

            ServiceHelper.getInstance().getProductList("product", pageNumber, object : Callback<ProductsResponse?> {
                    override fun onResponse(
                        call: Call<ProductsResponse?>?,
                        response: Response<ProductsResponse?>?
                    ) {
                        try {
                            // Runs first so isLoading is cleared even if a later step throws.
                            hideLoading()
                            if (response != null) {
                                when (response.code()) {
                                    200 -> {



                                        val productsResponse = response.body()
                                        if (productsResponse != null) {
                                            setValue(productsResponse)
                                            // The deadline is stored here only when the preference
                                            // still reads 0, because initView normally sets it
                                            // before requesting.
                                            if (PreferenceHandler.getProductTimeCache(activity!!)==0L){
                                                PreferenceHandler.setProductTimeCache(
                                                    activity!!,
                                                    System.currentTimeMillis()+TIME_CHACHE
                                                )
                                            }
                                        }
                                    }
                                    404 -> {
                                        // A 404 on page 1 means there are no products. On a later
                                        // page it means the previous page was the last one.
                                        if (pageNumber == 1) {
                                            binding.productsNoData.setDataIconDrawable(
                                                R.drawable.ic_product_gray,
                                                R.string.no_product
                                            )
                                        } else
                                            isLastPage = true
                                    }
                                    401 -> {
                                        (activity as MainActivity).showLoginActivity()
                                    }
                                    else -> {
                                        // For any other status on page 1, the list is hidden and
                                        // the stored products are used. A null result shows a
                                        // server-failure view whose retry calls this method again.
                                        if (pageNumber == 1) {
                                            binding.productsList.visibility = View.GONE
                                            val listProductsOffline = DatabaseHelper.getInstance().allProducts
                                            if (listProductsOffline != null) {
                                                setValueOffline(listProductsOffline)
                                            } else {
                                                binding.productsNoData.setServerFailedNoData { getDataFromServer() }
                                            }
                                        } else {
                                            // Past page 1, any other status stops paging instead
                                            // of showing an error.
                                            isLastPage = true
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions here, such as the one thrown by activity!! after the
                            // fragment has detached, are printed and ignored.
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(
                        call: Call<ProductsResponse?>?,
                        t: Throwable?
                    ) {
                        try {
                            hideLoading()
                            // A network failure takes the same offline fallback as an error
                            // status, but shows the no-connection view when no stored list exists.
                            if (pageNumber == 1) {
                                binding.productsList.visibility = View.GONE
                                val listProductsOffline = DatabaseHelper.getInstance().allProducts
                                if (listProductsOffline != null) {
                                    setValueOffline(listProductsOffline)
                                } else {
                                    binding.productsNoData.setNoConnectionNoData { getDataFromServer() }
                                }
                            } else {
                                isLastPage = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If the fallback itself throws, the no-connection view with its retry
                            // is shown instead.
                            binding.productsNoData.setNoConnectionNoData { getDataFromServer() }
                        }
                    }
                })
        }
    }

    /**
     * Each view is hidden in its own try, so a failure on one does not leave the other spinner
     * showing.
     */
    private fun hideLoading() {
        isLoading = false
        try {
            binding.productsProcess.visibility = View.GONE
        } catch (ignored: Exception) {
        }
        try {
            binding.productsHorizontalProgress.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }

    private fun initView() {
        // A view made again from the back stack starts a new, empty list, so paging starts over.
        pageNumber = 1
        isLastPage = false
        offline = false
        listAdapter =
            ProductListAdapter(
                requireActivity(),
                ArrayList()
            )

        // Lays the products out in two columns.
        binding.productsList.layoutManager =
            RtlGridLayoutManager(requireActivity(), 2)
        binding.productsList.itemAnimator = DefaultItemAnimator()
        binding.productsList.adapter = listAdapter
        binding.productsList.addOnScrollListener(onScrollListener)
        // Reload from the server once the cache expires, otherwise show the stored products
        val timeNow = System.currentTimeMillis()
        val productTimeChache = PreferenceHandler.getProductTimeCache(requireActivity())
        // Example: a deadline that was never stored reads below the current time, so page 1 is
        // fetched and the deadline becomes now + 3,600,000. Reopening within the hour then reads
        // the database instead.
        if (timeNow>productTimeChache){
            PreferenceHandler.setProductTimeCache(requireActivity(), timeNow+TIME_CHACHE)
            getDataFromServer()
        }else{
            if (DatabaseHelper.getInstance().allProducts != null && !DatabaseHelper.getInstance().allProducts.isEmpty()) {
                val listProductsOffline = DatabaseHelper.getInstance().allProducts
                setValueOffline(listProductsOffline)
            } else {
                // An empty or null database forces a fetch even before the deadline, and it
                // restarts the hour.
                PreferenceHandler.setProductTimeCache(requireActivity(), timeNow+TIME_CHACHE)
                getDataFromServer()
            }
        }
    }


    private fun setValueOffline(listProductsOffline: List<ProductsModel>) {
        // Marks the list as offline so scrolling does not request server pages that would mix with
        // the stored rows.
        offline = true
        binding.productsNoData.visibility = View.GONE
        binding.productsList.visibility = View.VISIBLE
        listAdapter.addAll(listProductsOffline)
    }

    private fun setValue(productsResponse: ProductsResponse) {
        binding.productsList.visibility = View.VISIBLE
        // Appends the new page to the adapter.
        listAdapter.addAll(productsResponse.items)
        products = listAdapter.allItems
        // The whole table is replaced with every item loaded so far, so the database mirrors the
        // adapter. Because pageNumber is incremented last, a database failure leaves the same page
        // to be requested again.
        DatabaseHelper.getInstance().clearTable(ProductsModel::class.java)
        DatabaseHelper.getInstance().insertProductsModels(products)
        pageNumber++
    }


    private fun showHorizontalLoading() {
        binding.productsHorizontalProgress.visibility = View.VISIBLE
    }


    private fun showLoading() {
        binding.productsProcess.visibility = View.VISIBLE
    }


}
