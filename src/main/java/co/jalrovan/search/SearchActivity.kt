package co.jalrovan.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import co.jalrovan.R
import co.jalrovan.model.Library
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity(), SearchView {

    //Declaracion de variables
    private lateinit var presenter : SearchPresenter
    private lateinit var prefs : SharedPreferences
    private lateinit var adapter: SearchAdapter

    // Funcion que inicializa la vista SearchActivity

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Se inicializa el toolbar personalizado
        setSupportActionBar(toolbarSearch)

        // Esta funcion muestra un boton de regresar en el toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        presenter = SearchPresenter()
        presenter.SearchPresenter()

        // The token is read once per creation, so a token saved later is only seen after the
        // activity is recreated.
        prefs = applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)

        sendDataServer()
    }

    // Funcion que nos permite realizar una Busqueda de la barra e informar al presentador

    fun sendDataServer(){
        // Both the IME action and the raw input type are set in code, so they override whatever
        // the layout declares.
        editSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editSearch.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // The keyboard is hidden before the request is sent.
        editSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
                // The saved user token goes with the query text. The default applies when no token
                // is saved.
                presenter.sendDataLogin(prefs.getString("userToken",""),
                        editSearch.text.toString())
            }
            // Returning true for every action, not only search, marks each editor action as
            // handled.
            true
        }
    }

    // Funcion para realizar una acción cuando se pulse el botón.

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Funcion que nos permite la comunicacion con el interfaz SearchView

    override fun onStart(){
        super.onStart()
        // The view is attached only between onStart and onStop, matching the visible lifetime of
        // the screen.
        presenter.attachView(this)
    }
    override fun onStop(){
        super.onStop()
        presenter.dettachView()
    }
    override fun OnSuccessSearch(library: Library) {

        // With zero books only the notice is shown, and the list is emptied. The adapter is created
        // only when there is at least one result.
        if(library.data.books.size == 0){
            textSearchAvailable.visibility = View.VISIBLE
            recyclerviewSearch.adapter = null
        }else{
            textSearchAvailable.visibility = View.GONE
            adapter = SearchAdapter(this,library.data.books)
            recyclerviewSearch.layoutManager = LinearLayoutManager(this)
            // This declares that adapter changes do not resize the RecyclerView itself.
            recyclerviewSearch.setHasFixedSize(true)
            recyclerviewSearch.adapter = adapter
        }
    }
    override fun OnFailedSearch(message: String) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
    }
}
