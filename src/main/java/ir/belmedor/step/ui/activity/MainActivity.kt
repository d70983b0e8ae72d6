/*
 * Hosts the app's main screen: a bottom bar of cards that swaps fragments into mainContentFrame,
 * plus a navigation drawer. currentFragment decides which tab is reported as active; the activity
 * never reassigns it itself, and it changes only through setCurrentFragment. Each tab switch calls
 * disableTab, which resets the old card to colorPrimary and then lets setItemBottomBar paint the
 * new card blue_300. Back presses first close the drawer, then return to home, and exit only on a
 * second press within three seconds.
 */
package ir.belmedor.step.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.balysv.materialmenu.MaterialMenuDrawable

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityMainBinding
import ir.belmedor.step.ui.customUi.Toaster
import ir.belmedor.step.ui.fragment.BaseFragment
import ir.belmedor.step.ui.fragment.HomeFragment
import ir.belmedor.step.ui.fragment.MyCoursesFragment
import ir.belmedor.step.ui.fragment.ProductsFragment

class MainActivity : BaseActivity(), View.OnClickListener {

    private var currentFragment: Fragment = HomeFragment()
    private var burgerIcon: MaterialMenuDrawable? = null
    private val handler = Handler()
    private var backOnce = false
    private lateinit var binding:ActivityMainBinding

    override fun onBackPressed() {
        when {
            isDrawerOpen() -> closeDrawer()
            // This relies on currentFragment, so it is accurate only if shown fragments report
            // themselves through setCurrentFragment.
            currentFragment.javaClass != HomeFragment::class.java -> {
                disableTab(
                    getFragmentId(currentFragment.javaClass),
                    getFragmentId(HomeFragment::class.java)
                )
                showHomeFragment()
            }
            // The first press on home shows a toast and arms backOnce. The delayed task disarms it
            // after 3000 ms, so only a second press inside that window reaches finish().
            !backOnce -> {
                Toaster.show(this, getString(R.string.exit_description), Toast.LENGTH_LONG)
                backOnce = true
                handler.postDelayed({
                    try {
                        backOnce = false
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }, 3000)
            }else -> {
            finish()
        }
        }
    }

    /**
     * Example: going from my courses (0) to home (1) sets cardFile to colorPrimary and cardHome to
     * blue_300. Position 2 has no card, so it is neither reset nor highlighted.
     */
    private fun disableTab(position: Int, newPosition: Int) {
        when (position) {
            BOTTOMBAR_HOME_FRAGMENT -> binding.cardHome?.setCardBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
            BOTTOMBAR_MY_COURSES_FRAGMENT -> binding.cardFile?.setCardBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        }
        setItemBottomBar(newPosition)
    }

    /**
     * Any class other than HomeFragment or MyCoursesFragment, including ProductsFragment, maps to
     * BOTTOMBAR_MENU_FRAGMENT.
     */
    private fun getFragmentId(fragment: Class<*>): Int {
        return when (fragment) {
            HomeFragment::class.java -> BOTTOMBAR_HOME_FRAGMENT
            MyCoursesFragment::class.java -> BOTTOMBAR_MY_COURSES_FRAGMENT
            else -> BOTTOMBAR_MENU_FRAGMENT
        }
    }

    override fun onClick(view: View?) {
        val fragmentId = getFragmentId(currentFragment.javaClass)
        when(view){
            binding.cardHome -> {
                disableTab(fragmentId, getFragmentId(HomeFragment::class.java))
                showHomeFragment()
            }
            binding.cardFile -> {
                disableTab(fragmentId, getFragmentId(MyCoursesFragment::class.java))
                showMyCoursesFragment()
            } else -> openDrawer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cardHome?.setOnClickListener(this)
        binding.cardFile?.setOnClickListener(this)
        binding.cardProfile?.setOnClickListener(this)
        // Highlights home at startup, because no tab switch has run yet to colour it.
        setItemBottomBar(BOTTOMBAR_HOME_FRAGMENT)
        showHomeFragment()
    }

    private fun setItemBottomBar(newPosition: Int) {
        when(newPosition){
            BOTTOMBAR_HOME_FRAGMENT -> binding.cardHome?.setCardBackgroundColor(ContextCompat.getColor(this,R.color.blue_300))
            BOTTOMBAR_MY_COURSES_FRAGMENT -> binding.cardFile?.setCardBackgroundColor(ContextCompat.getColor(this,R.color.blue_300))
        }
    }

    private fun showFragment(fragment: BaseFragment, backable: Boolean, clearBackStack: Boolean): Boolean {
        val transaction = supportFragmentManager.beginTransaction()
        if (backable)
            transaction.addToBackStack(fragment.fragmentTag)
        if (clearBackStack)
            try {
                // The loop runs once per entry counted when it starts. Each popBackStack call is
                // queued rather than run at once, so the count does not shrink during the loop.
                for (i in 0 until supportFragmentManager.backStackEntryCount)
                    supportFragmentManager.popBackStack()
            }catch (e: Exception){
                e.printStackTrace()
            }
        transaction.replace(R.id.mainContentFrame, fragment, fragment.tag)
        try {
            // commitAllowingStateLoss lets the switch happen even after the activity state is
            // saved, at the cost of losing that change if the activity is restored.
            transaction.commitAllowingStateLoss()
        }catch (e: Exception){
            e.printStackTrace()
        }
        return true
    }

    /**
     * Home clears the back stack, so it becomes the root again whenever it is shown.
     */
    private fun showHomeFragment(backable: Boolean = true, clearBackStack: Boolean = true) {
        showFragment(HomeFragment(), backable, clearBackStack)
    }

    /**
     * My courses keeps the existing back stack and adds itself on top.
     */
    private fun showMyCoursesFragment(backable: Boolean = true, clearBackStack: Boolean = false) {
        showFragment(MyCoursesFragment(), backable, clearBackStack)
    }

    private fun showProductsFragment(backable: Boolean, clearBackStack: Boolean) {
        showFragment(ProductsFragment(), backable, clearBackStack)
    }

    companion object {

        /**
         * These are bottom-bar position ids used by getFragmentId, disableTab and
         * setItemBottomBar, not view indices.
         */
        private const val BOTTOMBAR_MENU_FRAGMENT = 2
        private const val BOTTOMBAR_HOME_FRAGMENT = 1
        private const val BOTTOMBAR_MY_COURSES_FRAGMENT = 0
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    /**
     * This is the only writer of currentFragment after construction, and onBackPressed and onClick
     * both read it.
     */
    fun setCurrentFragment(currentFragment: Fragment) {
        this.currentFragment = currentFragment
    }

}
