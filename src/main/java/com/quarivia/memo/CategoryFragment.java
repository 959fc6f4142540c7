/*
 * Shows all category names in a list and lets the user add, open or delete categories, each backed
 * by the category table through MyDatabase. onCreateView only inflates the layout;
 * onActivityCreated then finds views inside it, builds the add dialog, loads the list and wires
 * the listeners, so it relies on layout being set first. Saving a new name and confirming a delete
 * both end in CategoryAdapterNotify, which rebuilds the list from a fresh query. A tap resolves
 * the name to its id and opens CategoryItemList with that id, while a long press asks for
 * confirmation before deleting.
 */
package com.quarivia.memo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.rey.material.app.Dialog;

public class CategoryFragment extends Fragment{

    /**
     * Kept from onCreateView so onActivityCreated can look up the child views.
     */
    ViewGroup layout ;

    ImageButton CategoryAdd ;

    Dialog CategoryAddDialog ;

    MyDatabase mydb ;

    ListView CategoryList;
    ArrayAdapter CategoryAdapter ;

    EditText CatAddDialogText ;

    Button CatAddSave ;
    Button CatAddDiss ;

    /**
     * Set on each tap and sent as the CatId extra, so it holds only the most recently opened
     * category.
     */
    int ItemCatId ;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so layout params from the root XML element are not built for
        // the container.
        layout = (ViewGroup) inflater.inflate(R.layout.fragment_category, null);

        return layout;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CategoryAdd = (ImageButton)layout.findViewById(R.id.MainCategoryAdd);

        CategoryAddDialog = new Dialog(getActivity());
        CategoryAddDialog.setContentView(R.layout.categoryadddialog);

        CatAddDialogText = (EditText)CategoryAddDialog.findViewById(R.id.CatAddDialogText);

        CatAddSave = (Button)CategoryAddDialog.findViewById(R.id.CatDialogBtnInsert);
        CatAddDiss = (Button)CategoryAddDialog.findViewById(R.id.CatDialogBtnDiss);

        CatAddDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CategoryAddDialog.dismiss();

            }
        });

        // Must exist before the adapter below, which queries it for the initial names.
        mydb = new MyDatabase(getActivity());

        CategoryList = (ListView)layout.findViewById(R.id.CategoryList);
        CategoryAdapter = new ArrayAdapter<String>(getActivity(),R.layout.listviewlayout,R.id.ListViewText,mydb.getListOfRow("select * from category","catname"));
        CategoryList.setAdapter(CategoryAdapter);

        CategoryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared on each open so text typed earlier, whether saved or dismissed, does not
                // reappear.
                CatAddDialogText.setText("");

                CategoryAddDialog.show();

            }
        });

        CatAddSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String EnteredCatName = CatAddDialogText.getText().toString() ;

                // Only an empty name is rejected; a name made of spaces passes and is stored as
                // typed.
                if (EnteredCatName.length() < 1)
                {
                    CatAddDialogText.setError("لطفا موضوع را وارد کنید !");
                }
                else
                {
                    // Single quotes are doubled so the name stays inside the SQL literal
                    mydb.Querry("INSERT INTO category (catname) VALUES ('"+EnteredCatName.replace("'", "''")+"')");

                    // Example: entering Tom's inserts 'Tom''s'; refreshing right after the insert
                    // makes the new name show at once.
                    CategoryAdapterNotify();

                    CategoryAddDialog.dismiss();
                }

            }
        });

        CategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //GET THE VALUE
                String ItemTitle = CategoryList.getItemAtPosition(position).toString();

                // The id comes from looking up the tapped name, so the name text is the only link
                // between the list row and its table row.
                ItemCatId= mydb.getCatId(ItemTitle,"category");

                Intent GetToItems=new Intent(getActivity(),CategoryItemList.class);
                GetToItems.putExtra("CatId",ItemCatId);

                startActivity(GetToItems);

            }
        });

        CategoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                //GET THE VALUE
                String ItemValue = CategoryList.getItemAtPosition(position).toString();

                // Declared final so the confirm listener below can capture it; it is resolved
                // before the dialog opens.
                final int ItemId= mydb.getCatId(ItemValue,"category");

                new AlertDialog.Builder(getActivity())
                        .setMessage("آیا میخواهید این گزینه را پاک کنید؟")
                        .setPositiveButton("بله",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The delete runs only on the positive button; the
                                        // negative button leaves both the data and the list
                                        // unchanged.
                                        mydb.deleteMethod(ItemId,"category");

                                        CategoryAdapterNotify();
                                    }
                                })
                        .setNegativeButton("خیر",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                        .show();

                // Returning true consumes the long press so the ordinary item click does not also
                // fire and open the category.
                return true;
            }
        });

    }

    /**
     * Rebuilds instead of updating in place: it clears the old adapter, builds a new one from a
     * fresh query of category names and attaches it, so the list mirrors the table after each add
     * or delete.
     */
    public void CategoryAdapterNotify()
    {
        CategoryAdapter.clear();
        CategoryAdapter = new ArrayAdapter<String>(getActivity(),R.layout.listviewlayout,R.id.ListViewText,mydb.getListOfRow("select * from category","catname"));
        CategoryList.setAdapter(CategoryAdapter);
    }

}
